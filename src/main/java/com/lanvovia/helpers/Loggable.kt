/*
 * A mixin that passes each implementer's logTag to the logger's top-level functions, so callers
 * log without naming a tag; message lambdas are handed on unevaluated.
 */
package com.lanvovia.helpers

import com.lanvovia.stoic.core.logger.api.loge
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.logger.api.logi
import com.lanvovia.stoic.core.logger.api.logv
import com.lanvovia.stoic.core.logger.api.logw

interface Loggable {

    /**
     * Sent as the tag on every call below.
     */
    val logTag: String

    fun logv(
        throwable: Throwable? = null,
        log: () -> String
    ) {
        // The extra tag argument makes this resolve to the top-level function, not back to this
        // member.
        logv(logTag, throwable, log)
    }

    fun logd(
        throwable: Throwable? = null,
        log: () -> String
    ) {
        logd(logTag, throwable, log)
    }

    fun logi(
        throwable: Throwable? = null,
        log: () -> String
    ) {
        logi(logTag, throwable, log)
    }

    fun logw(
        throwable: Throwable? = null,
        log: () -> String
    ) {
        logw(logTag, throwable, log)
    }

    /**
     * Errors require a throwable; the message defaults to empty.
     */
    fun loge(
        throwable: Throwable,
        log: () -> String = { "" }
    ) {
        // The top-level function takes the throwable first, then the tag.
        loge(throwable, logTag, log)
    }

    // Logs "<message> = <receiver>"
    fun Any?.logdValue(log: () -> String) {
        // The receiver is interpolated with toString, so 42.logdValue { "count" } logs count = 42,
        // and a null receiver prints null.
        logd(logTag, log = { "${log()} = $this" })
    }

    fun Any?.logiValue(log: () -> String) {
        logi(logTag, log = { "${log()} = $this" })
    }

    fun Any?.logwValue(log: () -> String) {
        logw(logTag, log = { "${log()} = $this" })
    }

    fun Throwable.logeValue(log: () -> String) {
        // Unlike the others, no value is appended to the message.
        loge(this, logTag, log)
    }
}
