/*
 * Serializable token pair; either token missing from the input defaults to null, so decoding still
 * succeeds.
 */
package com.lanvovia.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SessionDTO(
        @SerialName("access_token")
        val accessToken: String? = null,
        @SerialName("refresh_token")
        val refreshToken: String? = null
)
