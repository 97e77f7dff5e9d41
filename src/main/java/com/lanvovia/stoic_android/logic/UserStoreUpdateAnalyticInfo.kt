/*
 * Sends the AppsFlyer ID and Amplitude device ID to the user record through editUser, and skips
 * the call when the request's hash matches the hash stored after the last successful send.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.helpers.analytics.Analytics
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.model.preferences.AppPreferences
import com.lanvovia.network.AnalyticsParamsRequest
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.serialization.json.Json

internal suspend fun UserStore.updateAnalyticInfoAction() {
    val analyticsRequest = AnalyticsParamsRequest(
        appsflyerId = Analytics.getAppsflyerID(),
        amplitudeDeviceId = Analytics.getAmplitudeDeviceID(),
        type = 1
    )
    if (AppPreferences.lastAnalyticInfoHash.get() == analyticsRequest.hashCode()) return
    retryNetwork(10) {
        StoicKoin.getKoin().get<Json>().encodeToJsonElement(AnalyticsParamsRequest.serializer(), analyticsRequest)
            .let {
                editUser(it, false).await()
            }.also {
                // The hash is stored only on success, so a failed edit is sent again on the next
                // call; before that, retryNetwork makes up to ten attempts while the server
                // answers 5xx.
                if (it is NetworkResponse.Success) AppPreferences.lastAnalyticInfoHash.set(
                    analyticsRequest.hashCode()
                )
            }
    }
}
