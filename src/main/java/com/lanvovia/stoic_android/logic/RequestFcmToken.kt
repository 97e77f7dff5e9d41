/*
 * Suspends on the Firebase Messaging token task and returns its result as a string.
 */
package com.lanvovia.stoic_android.logic

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

// catch exceptions outside
internal suspend inline fun requestFcmToken(): String {
    return FirebaseMessaging.getInstance().token.await()
}
