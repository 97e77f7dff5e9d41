/*
 * Provides top-level logging helpers that send each call to the StoicLogger resolved from Koin's
 * app scope. Messages travel as lambdas and reach the logger unevaluated, so the logger decides
 * whether to build the string. The ...Value extensions append " = " and the receiver to the
 * message text.
 */
package com.lanvovia.stoic.core.logger.api

import com.lanvovia.stoic.core.domain.api.appScope
import org.koin.core.context.GlobalContext

//функции логгеры
fun logd(
    tag: String? = null,
    throwable: Throwable? = null,
    log: () -> String
) { logToStoicLogger(LogLevel.DEBUG, log, throwable, tag) }

fun logv(
    tag: String? = null,
    throwable: Throwable? = null,
    log: () -> String
) { logToStoicLogger(LogLevel.VERBOSE, log, throwable, tag) }

fun logi(
    tag: String? = null,
    throwable: Throwable? = null,
    log: () -> String
) { logToStoicLogger(LogLevel.INFO, log, throwable, tag) }

fun logw(
    tag: String? = null,
    throwable: Throwable? = null,
    log: () -> String
) { logToStoicLogger(LogLevel.WARN, log, throwable, tag) }

/**
 * The empty default message lets an exception be logged with nothing else.
 */
fun loge(
    throwable: Throwable,
    tag: String? = null,
    log: () -> String = { "" }
) { logToStoicLogger(LogLevel.ERROR, log, throwable, tag) }

fun loge(
    throwable: Throwable,
    tag: String? = null
) { logToStoicLogger(LogLevel.ERROR, { "" }, throwable, tag) }


/**
 * For example, 42.logdValue { "count" } logs "count = 42", and a null receiver prints "null".
 */
fun Any?.logdValue(tag: String? = null, log: () -> String) =
    logd(tag) { "${log()} = $this" }

fun Any?.logiValue(tag: String? = null, log: () -> String) =
    logi(tag) { "${log()} = $this" }

fun Any?.logwValue(tag: String? = null, log: () -> String) =
    logw(tag) { "${log()} = $this" }

fun Throwable.logeValue(tag: String? = null, log: () -> String) =
    loge(this, tag, log)


/**
 * Delegates with a null tag.
 */
fun logToStoicLogger(
    logLevel: LogLevel,
    log: () -> String,
    throwable: Throwable? = null
) {
    logToStoicLogger(logLevel, log, throwable, null)
}

fun logToStoicLogger(
    logLevel: LogLevel,
    log: () -> String,
    throwable: Throwable? = null,
    tag: String?
) {
    // The logger is looked up on every call, so Koin must be started and appScope must provide a
    // StoicLogger before any helper runs, or this line throws.
    GlobalContext.get().appScope().get<StoicLogger>()
        .log(logLevel, tag, throwable, log)
}
