/*
 * Keeps the deposits-and-fees summary as server strings in a Realm object keyed by objectSingleId,
 * along with its history list, and derives a fee status and display strings from them. Each
 * numeric formatter goes through formattedValue, which drops the sign, so every public method adds
 * its own prefix.
 */
package com.lanvovia.model

import com.lanvovia.helpers.DateFormats
import com.lanvovia.helpers.DateHelpers
import com.lanvovia.model.base.CNDObject
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * All values stored as string from server
 **/

open class DepositAndFeesSummary: RealmObject(), CNDObject {
    var deposits: String? = null
    var withdrawals: String? = null
    var total_balance: String? = null
    var total_return: String? = null
    var fee_to_pay: String? = null
    var deadline: String? = null
    var uncovered_deposits: String? = null
    var history: RealmList<DepositAndFeesHistory>? = null

    @PrimaryKey
    override var objectSingleId: String? = "single_id"
    override var dateUpdated: Date? = Date()
    override var index: Int = 0


    override fun generatePrimaryKey() {
        super.generatePrimaryKey()
        // History items are keyed by their position in the list
        history?.forEachIndexed { index, item ->
            item.historyId = "deposits_and_fees_history_$index"
        }
    }

    /**
     * Null or unparseable fees count as zero. For example, 12.5 gives SmallFee, exactly 30 gives
     * PaymentNeeded, -5 gives Credit and 0 gives AllSet.
     */
    fun getFeeStatus(): DepositAndFeesFeeStatus {
        val feeToPayNumber = fee_to_pay?.toFloatOrNull() ?: 0.0f
        if (feeToPayNumber > 0.0f && feeToPayNumber < 30) {
            return DepositAndFeesFeeStatus.SmallFee
        } else if (feeToPayNumber > 0.0f) {
            return DepositAndFeesFeeStatus.PaymentNeeded
        } else if (feeToPayNumber < 0.0f) {
            return DepositAndFeesFeeStatus.Credit
        }

        return DepositAndFeesFeeStatus.AllSet

    }
    
    fun isPositiveReturn(): Boolean {
        return (total_return?.toFloatOrNull() ?: 0.0f) >= 0.0f
    }

    fun formattedDeposits(): String {
        return "+ ${"$"}${formattedValue(deposits)}"
    }
    fun formattedWithdrawals(): String {
        return "- ${"$"}${formattedValue(withdrawals)}"
    }

    fun formattedTotalBalance(): String {
        return "${"$"}${formattedValue(total_balance)}"
    }

    fun formattedTotalReturn(): String {
        // The sign comes from isPositiveReturn because formattedValue takes the absolute value, so
        // "-4.2" becomes "- 4.20%".
        return "${if (isPositiveReturn()) "+" else "-"} ${formattedValue(total_return)}%"
    }

    fun formattedFeeToPay(): String {
        return "${"$"}${formattedValue(fee_to_pay)}"
    }

    fun formattedUncoveredDeposits(): String {
        return "${"$"}${formattedValue(uncovered_deposits)}"
    }

    fun formattedDeadline(): String {
        // A null or malformed deadline becomes a null date here, and the method returns an empty
        // string when stringFromDate yields null.
        val deadlineDate = DateHelpers.formatterForFormat(DateFormats.FULL, withTimeZone = true).let {
            try {
                it.parse(deadline ?: "")
            } catch (e: Exception) {
                null
            }
        }
        return DateHelpers.stringFromDate(deadlineDate, DateFormats.NAMED_DATE) ?: ""
    }

    private fun formattedValue(value: String?): String {
        // Formats the absolute value to two decimals in the default locale, and null or
        // unparseable input gives "0.00".
        return "%.2f".format(Math.abs((value ?: "0.0").toFloatOrNull() ?: 0f))
    }
}
