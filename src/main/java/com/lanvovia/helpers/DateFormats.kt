/*
 * Pattern strings for SimpleDateFormat, one per display or wire format.
 */
package com.lanvovia.helpers

enum class DateFormats(val value: String) {
    GENERAL("yyyy-MM-dd"),

    /**
     * MMMM gives full month names, so the text depends on the formatter's locale.
     */
    NAMED_DATE("dd MMMM yyyy"),
    WEEK_NAMED_DATE("EEEE, dd MMMM yyyy"),

    WEEK("dd MMMM"),
    WEEK_SHORT("dd MMM"),
    /**
     * The quoted T is matched literally; there is no zone or fraction part.
     */
    FULL("yyyy-MM-dd'T'HH:mm:ss"),

    HOURS("HH:mm"),
    HOURS_AND_DATE("HH:mm dd MMMM yyyy"),
    DATE_AND_HOURS("dd MMMM HH:mm");
}
