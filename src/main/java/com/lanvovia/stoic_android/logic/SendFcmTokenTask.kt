/*
 * Sends the stored FCM push token to Intercom and then to the server, but only when the resend
 * flag is set, the session is active and the token is not blank. The flag is cleared only after a
 * successful server response. Any early return or failure leaves it set, so a later call tries
 * again.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.model.preferences.AppPreferences
import com.lanvovia.network.EditPushTokenRequest
import com.lanvovia.stoic.auth.domain.entity.AuthSessionState
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.feature.intercom.api.StoicIntercom
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement

internal suspend fun sendFcmTokenIfNeededAction() {
    if (!AppPreferences.needToSendFcmToken.get()) return
    val sessionState = UserStore.sessionRepository.getCurrentSessionState()
    if (sessionState != AuthSessionState.Active) {
        UserStore.logi { "User is not logged in, ignore fcm token" }

        return
    }

    // A missing or blank token returns with the flag still set.
    val token = AppPreferences.fcmToken.get()?.takeIf { it.isNotBlank() } ?: return
    val intercom = StoicKoin.getKoin().appScope().get<StoicIntercom>()
    // Intercom gets the token before the server upload, whatever the upload's result; the
    // application is null when there is no current activity.
    intercom.sendPushToken(token, CNDAppInstanceHolder.currentActivity?.application)

    UserStore.logi { "Sending FCM token to server..." }

    val json = StoicKoin.getKoin().get<Json>()
    val data =
        json.encodeToJsonElement(EditPushTokenRequest(token, 1))
    val r = retryNetwork(10) {
        UserStore.editUser(data, false).await()
    }

    // A failed upload leaves the flag set, so the next call sends the token to Intercom again as
    // well.
    if (r !is NetworkResponse.Success) return

    AppPreferences.needToSendFcmToken.set(false)

    UserStore.logi { "FCM token was successfully sent to server" }
}
