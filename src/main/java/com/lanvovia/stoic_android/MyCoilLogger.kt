/*
 * Adapts the Coil Logger interface to logd, forwarding the tag, throwable and message. Calls with
 * a null message are dropped.
 */
package com.lanvovia.stoic_android

import coil.util.Logger
import com.lanvovia.stoic.core.logger.api.logd

private object MyCoilLogger : Logger {
    override var level: Int = 0

    override fun log(tag: String, priority: Int, message: String?, throwable: Throwable?) {
        message?.let { logd(tag, throwable) { it } }
    }
}
