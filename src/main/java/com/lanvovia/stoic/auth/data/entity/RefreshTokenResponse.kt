/*
 * Same two-token shape as AuthTokensResponse; neither field has a default, so a missing key fails
 * decoding.
 */
package com.lanvovia.stoic.auth.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenResponse(
    val access_token: String,
    val refresh_token: String,
)
