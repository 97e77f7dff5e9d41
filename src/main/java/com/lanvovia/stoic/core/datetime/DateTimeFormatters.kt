/*
 * Defines shared threetenbp formatters for dates and times shown in the UI. Each is fixed to
 * Locale.ENGLISH, so month names from MMMM or MMM do not follow the device locale.
 */
package com.lanvovia.stoic.core.datetime

import java.util.Locale
import org.threeten.bp.format.DateTimeFormatter

val UI_DATE_TIME_FORMATTER_DATE =
    DateTimeFormatter.ofPattern("dd.MM.yy", Locale.ENGLISH)

val UI_DATE_TIME_FORMATTER_MONTH_YEAR =
    DateTimeFormatter.ofPattern("MMMM, yyyy", Locale.ENGLISH)

/**
 * A single d does not pad the day, so day 7 prints as "7", whereas the dd patterns print "07".
 */
val UI_DATE_TIME_FORMATTER_DAY_MONTH =
    DateTimeFormatter.ofPattern("d MMMM", Locale.ENGLISH)

/**
 * Only minute and second are printed, so a time of 01:02:05 shows as "02:05".
 */
val UI_TIME_FORMATTER_MINUTES_SECONDS =
    DateTimeFormatter.ofPattern("mm:ss", Locale.ENGLISH)

val UI_TIME_FORMATTER_HOURS_MINUTES =
    DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)

val UI_TIME_FORMATTER_DATE_HOURS_MINUTES =
    DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm", Locale.ENGLISH)

/**
 * MMM prints the abbreviated month name, while MMMM elsewhere prints the full name.
 */
val UI_DATE_TIME_FORMATTER_DATE_YEAR_HOURS_MINUTES =
    DateTimeFormatter.ofPattern("dd MMM yyyy, HH:mm", Locale.ENGLISH)

val UI_DATE_TIME_FORMATTER_DATE_YEAR =
    DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.ENGLISH)

val UI_DATE_TIME_FORMATTER_SHORT_DATE_HOURS_MINUTES =
    DateTimeFormatter.ofPattern("dd MMMM в HH:mm", Locale.ENGLISH)

val UI_DATE_TIME_FORMATTER_SHORT_DATE =
    DateTimeFormatter.ofPattern("dd MMMM", Locale.ENGLISH)

val UI_DATE_TIME_FORMATTER_TIME_DATE_FULL =
    DateTimeFormatter.ofPattern("HH:mm dd MMMM yyyy", Locale.ENGLISH)
