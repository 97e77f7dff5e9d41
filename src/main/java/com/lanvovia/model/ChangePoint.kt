package com.lanvovia.model

import com.lanvovia.helpers.DateFormats
import com.lanvovia.helpers.DateHelpers
import com.lanvovia.model.base.CNDObject
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class ChangePoint : RealmObject(),
    CNDObject {

    @PrimaryKey
    var changeId: String? = null
    var datetime: String? = null
    var value: String? = null
    var balance: String? = null

    override var objectSingleId: String? = null
    override var dateUpdated: Date? = null
    override var index: Int = 0

    /**
     * Every point gets the same objectSingleId, and dateUpdated is set to the construction time.
     */
    init {
        objectSingleId = "single_id"
        dateUpdated = Date()
        index = 0
    }

    /**
     * The [datetime] parsed as a UTC date, or the current date if it can't be parsed.
     */
    val date: Date get() {
        val formatter = DateHelpers.formatterForFormat(
            DateFormats.FULL,
            withTimeZone = true
        )
        // A null datetime is parsed as an empty string, and any parse exception falls back to the
        // current date, so a bad point shows as now.
        val date = try {
            formatter.parse(datetime ?: "")
        } catch (e: Exception) {
            null
        }
        return date ?: Date()
    }

    /**
     * A short format date string.
     */
    val smallDateString : String get() {
        return DateHelpers.stringFromDate(date, DateFormats.DATE_AND_HOURS) ?: ""
    }

    /**
     * A formatted profit percent, with percentage character included.
     */
    val profitFormattedString: String get() {
        val value = value ?: "0.0"
        // Zero gets "+" and negatives keep their own sign: "1.5" gives "+1.5%" and "-2" gives
        // "-2%". A null value shows "+0.0%".
        val symbol = if (isPositiveProfit) "+" else ""
        return "$symbol${value}%"
    }

    /**
     * The formatted total balance, or null when [balance] isn't a number.
     */
    val formattedBalanceString: String? get() {
        val balance = balance
        // Only a balance that parses as a number is formatted.
        return if (balance?.toDoubleOrNull() == null) null else ChangeSummaryPeriod.getFormattedTotalBalanceStringFromBalance(this.balance)
    }

    /**
     * Whether the profit [value] is zero or positive.
     */
    val isPositiveProfit: Boolean get() {
        // A null or unparsable value counts as 0, which makes it positive.
        val value = value?.toFloatOrNull() ?: 0f
        return value >= 0f
    }
}
