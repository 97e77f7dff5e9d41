/*
 * A Timber tree that sends each log call to Crashlytics instead of logcat, tagging the priority
 * and recording any attached throwable as a non-fatal exception.
 */
package com.lanvovia.helpers

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import timber.log.Timber

class CrashlyticsTree: Timber.DebugTree() {

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        throwable: Throwable?
    ) {
        Firebase.crashlytics.apply {
            // Overwritten on every call, so it holds only the latest priority; the tag is not
            // sent.
            setCustomKey("log_level", priority)
            log(message)

            if (throwable != null) {
                recordException(throwable)
            }
        }
    }
}
