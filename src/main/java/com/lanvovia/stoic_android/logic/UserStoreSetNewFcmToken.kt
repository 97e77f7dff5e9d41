/*
 * Saves a changed FCM token, marks it as unsent, then waits for sendFcmTokenIfNeeded's job; an
 * unchanged token returns immediately.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.model.preferences.AppPreferences

internal suspend fun UserStore.setNewFcmTokenAction(newToken: String) {
    if (AppPreferences.fcmToken.get() == newToken) return
    newToken.logdValue { "Set new FCM token" }
    AppPreferences.fcmToken.set(newToken)
    AppPreferences.needToSendFcmToken.set(true)
    sendFcmTokenIfNeeded().join()
}
