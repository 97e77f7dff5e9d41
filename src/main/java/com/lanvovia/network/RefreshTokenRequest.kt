/*
 * Serializable holder for one refresh token, encoded under the snake_case refresh_token key.
 */
package com.lanvovia.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenRequest(
    @SerialName("refresh_token") val refreshToken: String
)
