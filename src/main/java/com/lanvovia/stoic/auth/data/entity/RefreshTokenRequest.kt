/*
 * Serializable body carrying a single refresh token under the JSON key refresh_token.
 */
package com.lanvovia.stoic.auth.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenRequest(
    val refresh_token: String
)
