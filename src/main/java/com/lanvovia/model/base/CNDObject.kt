/*
 * Measures a cached object's age in whole hours since dateUpdated and treats it as fresh below
 * freshCacheLiveHours.
 */
package com.lanvovia.model.base

import java.util.Date
import java.util.concurrent.TimeUnit

interface CNDObject {

    var objectSingleId: String?

    var dateUpdated: Date?

    var index: Int

    /**
     * Unset dateUpdated counts as now, so isFreshCache gives zero hours and reports fresh.
     */
    fun liveHoursFromDate(date: Date) = TimeUnit.MILLISECONDS.toHours(date.time - (dateUpdated ?: Date()).time)

    fun isFreshCache() = liveHoursFromDate(Date()) < freshCacheLiveHours

    fun generatePrimaryKey() {
    }
}
