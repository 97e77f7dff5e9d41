package com.lanvovia.stoic_android.logic

import com.lanvovia.model.preferences.AppPreferences

suspend fun UserStore.setNewFcmToken(newToken: String) {
    // An unchanged token returns early, so nothing is re-sent.
    if (AppPreferences.fcmToken.get() == newToken) return
    logdValue(newToken) { "Set new FCM token" }
    AppPreferences.fcmToken.set(newToken)
    AppPreferences.needToSendFcmToken.set(true)
    sendFcmTokenIfNeeded().join()
}
