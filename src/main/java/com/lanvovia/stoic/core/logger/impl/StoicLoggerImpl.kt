/*
 * Sends each log call to Timber at the priority that matches its LogLevel, setting the tag first
 * when one is given; every branch calls the message lambda.
 */
package com.lanvovia.stoic.core.logger.impl

import com.lanvovia.stoic.core.logger.api.LogLevel
import com.lanvovia.stoic.core.logger.api.StoicLogger
import timber.log.Timber

class StoicLoggerImpl : StoicLogger {
    override fun log(logLevel: LogLevel, tag: String?, throwable: Throwable?, message: () -> String) {
        // Timber's tag applies only to the next log call on this thread, so it must be set right
        // before the call below.
        tag?.let(Timber.Forest::tag)
        when (logLevel) {
            LogLevel.DEBUG -> Timber.Forest.d(throwable, message())
            LogLevel.INFO -> Timber.Forest.i(throwable, message())
            LogLevel.WARN -> Timber.Forest.w(throwable, message())
            LogLevel.ERROR -> Timber.Forest.e(throwable, message())
            LogLevel.VERBOSE -> Timber.Forest.v(throwable, message())
        }
    }
}
