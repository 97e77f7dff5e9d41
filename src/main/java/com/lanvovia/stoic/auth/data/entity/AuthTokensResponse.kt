/*
 * Serializable pair of access and refresh tokens, whose property names are used directly as JSON
 * keys.
 */
package com.lanvovia.stoic.auth.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class AuthTokensResponse(
    val access_token: String,
    val refresh_token: String,
)
