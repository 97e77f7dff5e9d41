/*
 * Converts between Date and text using the DateFormats patterns, building a fresh US-locale
 * formatter on each call and fixing it to UTC only when asked.
 */
package com.lanvovia.helpers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateHelpers {

    fun stringFromDate(
        date: Date?,
        format: DateFormats
    ): String? {
        if (date == null) return null

        // Always the local zone. Parse with withTimeZone = false to round-trip.
        return formatterForFormat(format, withTimeZone = false).format(date)
    }

    fun dateFromString(
        string: String?,
        format: DateFormats,
        isUTCTime: Boolean
    ): Date? {
        if (string == null) return null

        val formatter = formatterForFormat(format, isUTCTime)

        // SimpleDateFormat.parse reads from the start and may ignore trailing text after a match.
        try {
            return formatter.parse(string)
        } catch (e: Exception) {
            // Unparseable input yields null rather than throwing.
            return null
        }
    }

    fun formatterForFormat(
        format: DateFormats,
        withTimeZone: Boolean
    ): SimpleDateFormat {
        // Each call gets its own instance, so none is shared between threads.
        val formatter = SimpleDateFormat(format.value, Locale.US)

        // Otherwise the device's default zone applies, so a zoneless FULL string is read as local
        // time.
        if (withTimeZone) {
            formatter.timeZone = TimeZone.getTimeZone("UTC")
        }

        return formatter
    }

}
