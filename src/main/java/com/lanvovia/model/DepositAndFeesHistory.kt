/*
 * Stores one deposit-and-fee history entry from the server as strings and formats its amount and
 * date for display.
 */
package com.lanvovia.model

import com.lanvovia.helpers.DateFormats
import com.lanvovia.helpers.DateHelpers
import com.lanvovia.model.base.CNDObject
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class DepositAndFeesHistory: RealmObject(), CNDObject {
    @PrimaryKey
    var historyId: String? = null
    var date: String? = null
    var amount: String? = null


    override var objectSingleId: String? = "single_id"
    override var dateUpdated: Date? = Date()
    override var index: Int = 0


    fun formattedAmountValue(): String {
        // Uses the default locale, so the decimal separator can vary. "12.5" gives "$12.50", and
        // null or unparseable amounts give "$0.00".
        val value = "%.2f".format(amount?.toFloatOrNull() ?: 0.0f)
        return "$$value"
    }

    fun parseDate(): Date? {
        val formatter = DateHelpers.formatterForFormat(DateFormats.FULL, withTimeZone = true)
        // A null date is parsed as an empty string, and any parse failure returns null instead of
        // throwing.
        return try {
            formatter.parse(date ?: "")
        } catch (e: Exception) {
            null
        }
    }

    fun formattedDateValue(): String {
        val date =
            DateHelpers.stringFromDate(parseDate(), DateFormats.HOURS_AND_DATE)
        // Uppercases the first character of the formatted date, or returns an empty string when
        // stringFromDate yields null.
        return date?.capitalize() ?: ""
    }
}
