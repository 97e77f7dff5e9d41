/*
 * Implements IDebug by planting the Crashlytics-backed Timber tree at init, setting the
 * Crashlytics user id and reporting which Android log levels are enabled.
 */
package com.lanvovia.helpers

import android.app.Application
import android.util.Log

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import timber.log.Timber

import unnamed.IDebug

object Debug: IDebug {

    override fun init(application: Application) {
        initLogs()
    }

    override fun identifyUser(id: String?) {
        // A null id is ignored, so any id set earlier stays.
        if (id != null) {
            Firebase.crashlytics.setUserId(id)
            return
        }
    }

    override fun isLogLevelEnabled(logLevel: Int): Boolean {
        return when (logLevel) {
            // VERBOSE, DEBUG and ASSERT return false.
            Log.INFO, Log.WARN, Log.ERROR ->  true
            else -> false
        }
    }

    private fun initLogs() {
        // Calling init twice plants a second tree and duplicates every log.
        Timber.plant(CrashlyticsTree())
    }

}
