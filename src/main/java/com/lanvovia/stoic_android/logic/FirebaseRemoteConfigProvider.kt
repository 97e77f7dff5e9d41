/*
 * Backs RemoteConfigProvider with Firebase Remote Config: init sets a minimum fetch interval, then
 * fetches and activates values, and getBooleanConfig reads the active value for a key.
 */
package com.lanvovia.stoic_android.logic

import android.util.Log
import com.lanvovia.helpers.Debug
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class FirebaseRemoteConfigProvider : RemoteConfigProvider {
    override suspend fun init(): Boolean {
        Firebase.remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                // 3600 seconds is one hour between fetches of fresh values.
                minimumFetchIntervalInSeconds = 3600
            })

        try {
            Firebase.remoteConfig.fetchAndActivate().await()
            return true
        } catch(e: Exception) {
            // Logged only when Debug enables error-level logging.
            if (Debug.isLoggingEnabled(Log.ERROR, null)) {
                Timber.e(e, "Firebase.remoteConfig")
            }
            return false
        }
    }

    override suspend fun getBooleanConfig(key: String): Boolean = Firebase.remoteConfig.getBoolean(key)
}
