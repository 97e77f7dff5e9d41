/*
 * Turns the device's analytics identifiers and device type into a request body with snake_case
 * field names.
 */
package com.lanvovia.network

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The opt-in is for EncodeDefault; appsflyerId has no default, so callers must always pass it,
 * even as null.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class AnalyticsParamsRequest(
    @SerialName("appsflyer_id")
    val appsflyerId: String?,

    @SerialName("amplitude_device_id")
    val amplitudeDeviceId: String,

    // Left out of the output while null
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("firebase_app_instance_id")
    val firebaseAppInstanceID: String? = null,

    @SerialName("device_type")
    val type: Int
)
