/*
 * Maps LocalDateTime to whole epoch seconds in UTC for storage, and back again.
 */
package com.lanvovia.stoic.database.adapter

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

public object LocalDateTimeAdapter : ColumnAdapter<LocalDateTime, Long> {

    /**
     * Nanoseconds are lost on encode, so 12:00:00.5 reads back as 12:00:00.
     */
    override fun decode(databaseValue: Long): LocalDateTime =
        LocalDateTime.ofEpochSecond(databaseValue, 0, ZoneOffset.UTC)

    override fun encode(value: LocalDateTime): Long = value.toEpochSecond(ZoneOffset.UTC)
}
