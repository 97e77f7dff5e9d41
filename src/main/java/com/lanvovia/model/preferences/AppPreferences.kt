/*
 * Holds one app-wide preferences store, forwarding all DataStore calls to a store named
 * app_preferences, with typed delegated properties each bound to a string key.
 */
package com.lanvovia.model.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Const.context is read when this object first initializes, to build the store.
 */
object AppPreferences : DataStore<Preferences> by Const.context.preferencesDataStore(name = "app_preferences") {
    val fcmToken by nullablePreference<String>("fcmToken")
    val needToSendFcmToken by preference<Boolean>("needToSendFcmToken")
    val wasOpenedOnce by preference<Boolean>("wasOpenedOnce")
    val paddleV1 by nullablePreference<Boolean>("paddleV1")
    val forcePaddlePayment by preference<Boolean>("forcePaddlePayment")
    val forceOriginalPayment by preference<Boolean>("forceOriginalPayment")
    val lastAnalyticInfoHash by preference<Int>("lastAnalyticInfoHash")
}
