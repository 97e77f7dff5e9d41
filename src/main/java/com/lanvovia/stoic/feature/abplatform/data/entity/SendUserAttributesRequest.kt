/*
 * Serializable payload: device id, nullable user id, and attributes as an arbitrary JSON object.
 */
package com.lanvovia.stoic.feature.abplatform.data.entity

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class SendUserAttributesRequest (
    val device_id: String,
    val user_id: String?,
    val attributes: JsonObject
)
