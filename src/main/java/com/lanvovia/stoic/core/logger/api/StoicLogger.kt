package com.lanvovia.stoic.core.logger.api

/**
 * Accepts one log entry: a level, an optional tag, an optional throwable and a lazily built
 * message.
 */
interface StoicLogger {
    fun log(
        logLevel: LogLevel,
        tag: String?,
        throwable: Throwable?,
        message: () -> String
    )
}
