/*
 * Serializable request body that sends the notifications flag under the key
 * is_notifications_enabled.
 */
package com.lanvovia.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushNotificationsRequest(
    @SerialName("is_notifications_enabled")
    val isEnabled: Boolean
)
