/*
 * Holds one balance-history period as a Realm object, keeping its point list, balance and
 * profitability as strings and turning them into display text and a ChangeHistoryType. Once the
 * managed object is no longer valid, the display helpers return neutral values, and unparseable
 * numbers are read as zero.
 */
package com.lanvovia.model

import com.lanvovia.helpers.numberFormattingString
import com.lanvovia.model.base.CNDObject
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import java.util.Locale

open class ChangeSummaryPeriod: RealmObject(), CNDObject {
    companion object {
        /**
         * Formats to two decimals in Locale.US, runs numberFormattingString, then adds a leading
         * dollar sign. For example, "1234.5" becomes "1234.50" before that helper, and a null
         * balance is read as "0.0".
         */
        fun getFormattedTotalBalanceStringFromBalance(balance: String?): String {
            val formattedCurrency = String.format(
                Locale.US,
                "%.2f",
                (balance ?: "0.0").toFloatOrNull()
            ).numberFormattingString(Locale.US)

            return "$$formattedCurrency"

        }

    }

    @PrimaryKey
    var period: String? = null
    var balance: String? = null
    var currency: String? = null
    var history: RealmList<ChangePoint>? = null

    var profitability: String? = null

    override var index: Int = 0
    override var objectSingleId: String? = "single_id"
    override var dateUpdated: Date? = Date()

    override fun generatePrimaryKey() {
        // For period "week" the points get "week_0", "week_1" and so on, while a null period gives
        // "_0", "_1".
        super.generatePrimaryKey()
        // Each point gets an id built from this period and its position
        history?.forEachIndexed { index, point ->
            point.changeId = "${period ?: ""}_$index"
        }
    }

    fun getFormattedTotalBalanceString(): String {
        if (!isValid) {
            return ""
        }
        return getFormattedTotalBalanceStringFromBalance(balance)
    }

    fun getProfitFormattedString(): String {
        if (!isValid) {
            return ""
        }
        val profitString = profitability ?: "0.0"

        val prefix = if (isPositiveProfit()) "+" else ""
        return "$prefix$profitString%"
    }

    fun isPositiveProfit(): Boolean {
        if (!isValid) {
            return true
        }
        // Invalid objects count as positive, and null or unparseable profitability reads as zero.
        // So "0" is shown as "+0%", while "-2.5" keeps its own minus.
        return (profitability ?: "0.0").toFloatOrNull() ?: 0.0f >= 0.0f
    }

    fun getType(): ChangeHistoryType {
        // Null or unrecognized periods fall back to Day.
        return when(period ?: "") {
            "day" -> ChangeHistoryType.Day
            "week" -> ChangeHistoryType.Week
            "month" -> ChangeHistoryType.Month
            "year" -> ChangeHistoryType.Year
            "all" -> ChangeHistoryType.All
            else -> ChangeHistoryType.Day
        }
    }

    fun isZeroBalancePeriod(): Boolean {
        return (balance?.toFloatOrNull() ?: 0.0f) == 0.0f
    }
}
