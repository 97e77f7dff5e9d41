/*
 * Supplies a summary-period fixture: toJson writes four constants as JSON text, and compareTo
 * checks a parsed ChangeSummaryPeriod against each of them in turn.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.ChangeSummaryPeriod
import com.lanvovia.model.base.CNDObject

class MockChangeSummaryPeriod : MockModel() {

    private val period = "period_1"
    private val balance = "balance_2"
    private val currency = "currency_3"
    private val profitability = "profitability_4"

    override fun toJson(): String {
        return "\n" +
                "        {\n" +
                "        \"period\": $period,\n" +
                "        \"balance\": $balance,\n" +
                "        \"currency\": $currency,\n" +
                "        \"profitability\": $profitability\n" +
                "        }\n        "
    }

    override fun compareTo(obj: CNDObject): Boolean {
        // This local shadows the period field, which is why the next line reads this.period; any
        // other CNDObject type throws through the !! rather than comparing false.
        val period = (obj as? ChangeSummaryPeriod)!!
        return period.period == this.period &&
                period.balance == balance &&
                period.currency == currency &&
                period.profitability == profitability
    }
}
