/*
 * Routes app logging to Timber: each helper passes a level, a message lambda, an optional
 * throwable and an optional tag to logToTimber, which asks Debug.isLoggingEnabled before building
 * any text. All helpers are inline, so the message lambda is inlined at the call site. The Value
 * extensions log their receiver after the message as " = value", while logeValue sends its
 * receiver as the throwable.
 */
package com.lanvovia.helpers

import android.annotation.SuppressLint
import android.util.Log
import timber.log.Timber

inline fun logd(
    tag: String? = null,
    throwable: Throwable? = null,
    log: () -> String
) = logToTimber(Log.DEBUG, log, throwable, tag)

inline fun logv(
    tag: String? = null,
    throwable: Throwable? = null,
    log: () -> String
) = logToTimber(Log.VERBOSE, log, throwable, tag)

inline fun logi(
    tag: String? = null,
    throwable: Throwable? = null,
    log: () -> String
) = logToTimber(Log.INFO, log, throwable, tag)

inline fun logw(
    tag: String? = null,
    throwable: Throwable? = null,
    log: () -> String
) = logToTimber(Log.WARN, log, throwable, tag)

/**
 * Logs the throwable with an empty message.
 */
@SuppressLint("LogNotTimber")
inline fun loge(
    throwable: Throwable,
    tag: String? = null
) = logToTimber(Log.ERROR, { "" }, throwable, tag)

@SuppressLint("LogNotTimber")
inline fun loge(
    throwable: Throwable,
    tag: String? = null,
    log: () -> String = { "" }
) = logToTimber(Log.ERROR, log, throwable, tag)

inline fun <T:Any?>T.logdValue(
    tag: String? = null,
    crossinline log: () -> String
) {
    val arg = this
    // For 5.logdValue { "count" } the message is "count = 5"; a null receiver gives "count =
    // null".
    logToTimber(Log.DEBUG, { log.invoke() + " = $arg" }, null, tag)
}


inline fun <T:Any?>T.logiValue(
    tag: String? = null,
    crossinline log: () -> String
) {
    val arg = this
    logToTimber(Log.INFO, { log.invoke() + " = $arg" }, null, tag)
}


inline fun <T:Any?>T.logwValue(
    tag: String? = null,
    crossinline log: () -> String
) {
    val arg = this
    logToTimber(Log.WARN, { log.invoke() + " = $arg" }, null, tag)
}


inline fun Throwable.logeValue(
    tag: String? = null,
    crossinline log: () -> String
) {
    val arg = this
    // Nothing is appended here; Timber gets the receiver as the throwable and adds its stack
    // trace.
    logToTimber(Log.ERROR, { log.invoke() }, arg, tag)
}

// To show logs in custom verbosity
inline fun logToTimber(logLevel: Int, log: () -> String, throwable: Throwable? = null, tag: String?) {
    // The check runs first, so a filtered level never invokes the message lambda.
    if (Debug.isLoggingEnabled(logLevel, tag)) {
        if (tag != null) {
            // Timber.tag applies only to the next log call, so it must come directly before the
            // call below.
            Timber.tag(tag)
        }
        // Levels outside VERBOSE to ERROR, such as Log.ASSERT, match no branch and log nothing.
        when (logLevel) {
            Log.VERBOSE -> Timber.v(throwable, log.invoke())
            Log.DEBUG -> Timber.d(throwable, log.invoke())
            Log.INFO -> Timber.i(throwable, log.invoke())
            Log.WARN -> Timber.w(throwable, log.invoke())
            Log.ERROR -> Timber.e(throwable, log.invoke())
        }
    }
}

// Same as above, without a tag
inline fun logToTimber(logLevel: Int, log: () -> String, throwable: Throwable? = null) {
    if (Debug.isLoggingEnabled(logLevel, null)) {
        when (logLevel) {
            Log.VERBOSE -> Timber.v(throwable, log.invoke())
            Log.DEBUG -> Timber.d(throwable, log.invoke())
            Log.INFO -> Timber.i(throwable, log.invoke())
            Log.WARN -> Timber.w(throwable, log.invoke())
            Log.ERROR -> Timber.e(throwable, log.invoke())
        }
    }
}
