/*
 * Builds a deposits-and-fees summary fixture with a nested two-entry history array. toJson joins
 * seven scalar constants and the prebuilt history text into one JSON object. compareTo checks a
 * parsed DepositAndFeesSummary against all of them, including both history entries by index.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.DepositAndFeesSummary
import com.lanvovia.model.base.CNDObject

class MockDepositAndFeesSummary : MockModel() {

    private val deposits = "deposits_1"
    private val withdrawals = "withdr_2"
    private val totalBalance = "balnce1"
    private val totalReturn = "return2"
    private val feeToPay = "fee_4"
    private val uncoveredDeposits = "uncov_5"
    private val deadline = "deadline_6"

    /**
     * These constants appear both in the history text and in compareTo, so editing one here
     * changes both sides together.
     */
    private val hst_amount_0 = "hst_amount_0"
    private val hst_amount_1 = "hst_amount_1"
    private val hst_date_0 = "hst_date_0"
    private val hst_date_1 = "hst_date_1"

    /**
     * Built once at construction from the hst_ constants; it holds exactly two entries, matching
     * the indices 0 and 1 read in compareTo.
     */
    private var history: String =
            "\n    [" +
            "\n    {\"amount\": $hst_amount_0, \"date\": $hst_date_0}," +
            "\n    {\"amount\": $hst_amount_1, \"date\": $hst_date_1}" +
            "\n    ]" +
            "\n    "

    override fun toJson(): String {
        return "\n" +
                "        {\n" +
                "        \"deposits\": $deposits,\n" +
                "        \"withdrawals\": $withdrawals,\n" +
                "        \"total_balance\": $totalBalance,\n" +
                "        \"total_return\": $totalReturn,\n" +
                "        \"fee_to_pay\": $feeToPay,\n" +
                "        \"uncovered_deposits\": $uncoveredDeposits,\n" +
                "        \"deadline\": $deadline,\n" +
                "\n" +
                "        \"history\": $history" +
                "\n        }\n        "
    }

    override fun compareTo(obj: CNDObject): Boolean {
        val summary = (obj as? DepositAndFeesSummary)!!

        return summary.deposits == deposits &&
                summary.withdrawals == withdrawals &&
                summary.total_balance == totalBalance &&
                summary.total_return == totalReturn &&
                summary.fee_to_pay == feeToPay &&
                summary.uncovered_deposits == uncoveredDeposits &&
                summary.deadline == deadline &&
                summary.history?.get(0)?.amount == hst_amount_0 &&
                summary.history?.get(1)?.amount == hst_amount_1 &&
                summary.history?.get(0)?.date  == hst_date_0 &&
                summary.history?.get(1)?.date  == hst_date_1
    }
}
