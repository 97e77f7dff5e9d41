/*
 * Maps each log severity to its android.util.Log priority constant.
 */
package com.lanvovia.stoic.core.logger.api

import android.util.Log

enum class LogLevel(val level: Int) {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
}
