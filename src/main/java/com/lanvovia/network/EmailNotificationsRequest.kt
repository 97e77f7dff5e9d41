/*
 * Wraps one boolean, serialized under the key is_email_notifications_enabled, as the whole request
 * body.
 */
package com.lanvovia.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailNotificationsRequest(
    @SerialName("is_email_notifications_enabled") val isEnabled: Boolean
)
