/*
 * Carries code_challenge_decoded, state and scope, with an optional client_id that defaults to
 * null.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class BinanceAuthorizeResponse(
    val code_challenge_decoded : String,
    val state : String,
    val scope: String,
    val client_id: String? = null
)
