/*
 * Supplies a single history entry as JSON text and checks that a parsed DepositAndFeesHistory
 * holds the same amount and date.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.DepositAndFeesHistory
import com.lanvovia.model.base.CNDObject

class MockDepositAndFeesHistory : MockModel() {

    private val amount = "amount_1"
    private val date = "date_4"

    override fun toJson(): String {
        return "\n" +
                "        {\n" +
                "        \"amount\": $amount,\n" +
                "        \"date\": $date\n" +
                "        }\n        "
    }

    override fun compareTo(obj: CNDObject): Boolean {
        // An argument of another type throws through the !! instead of yielding false.
        val history = (obj as? DepositAndFeesHistory)!!
        return history.amount == amount &&
                history.date == date
    }
}
