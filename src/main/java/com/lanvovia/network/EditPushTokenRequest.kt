/*
 * Holds a push token and integer device type, serialized under the keys push_token and
 * device_type.
 */
package com.lanvovia.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EditPushTokenRequest(
    @SerialName("push_token") val token: String,
    @SerialName("device_type") val type: Int
)
