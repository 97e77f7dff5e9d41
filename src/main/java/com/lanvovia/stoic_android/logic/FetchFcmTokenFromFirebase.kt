/*
 * Fetches the FCM token with retries and saves it through UserStore when one arrives.
 */
package com.lanvovia.stoic_android.logic

internal suspend fun fetchFcmTokenFromFirebaseAction() {
    UserStore.logd { "fetchFcmTokenFromFirebase" }
    val fcmToken = try {
        retry(
            iterations = 5,
            period = 5000L,
            exponentialBackoffBound = 60000L,
            retryIf = { it.isNullOrBlank() },
            block = { requestFcmToken() }
        )
    } catch (e: Exception) {
        // If the token request throws, the error is logged and the stored token stays as it was.
        UserStore.loge(e) { "fetchFcmTokenFromFirebase" }
        return
    }
    // A null or blank final result is not saved.
    if (!fcmToken.isNullOrBlank()) {
        UserStore.setNewFcmToken(fcmToken)
    }
}
