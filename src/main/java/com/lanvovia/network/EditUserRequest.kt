/*
 * Serializable request body that sends a push token and a numeric device type as JSON.
 */
package com.lanvovia.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EditUserRequest(
    @SerialName("push_token") val token: String,
    @SerialName("device_type") val type: Int
)
