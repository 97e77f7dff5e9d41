/*
 * Builds the parameters that report the app's analytics identifiers, always with device_type 1,
 * adding firebase_app_instance_id only when that ID is passed as non-null.
 */
package com.lanvovia.network

class AnalyticsInfoParams(
    appsflyerId: String,
    amplitudeDeviceId: String,
    firebaseAppInstanceID: String? = null
) : Params() {
    init {
        val map = mutableMapOf<String, Any>(
            "appsflyer_id" to appsflyerId,
            "amplitude_device_id" to amplitudeDeviceId,
            "device_type" to 1

        )
        if (firebaseAppInstanceID != null) {
            map["firebase_app_instance_id"] = firebaseAppInstanceID
        }

        this.map = map
    }
}
