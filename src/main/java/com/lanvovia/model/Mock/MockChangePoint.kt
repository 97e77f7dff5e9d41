/*
 * Supplies a fixed change-point fixture: toJson renders three constants as JSON text, and
 * compareTo checks that a parsed ChangePoint holds the same values.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.ChangePoint
import com.lanvovia.model.base.CNDObject

class MockChangePoint : MockModel() {

    private val value = "value_1"
    private val date = "date_1"
    private val balance = "balance_1"

    override fun toJson(): String {
        return "\n" +
                "        {\n" +
                "        \"value\": $value,\n" +
                "        \"datetime\": $date,\n" +
                "        \"balance\": $balance\n" +
                "        }\n        "

    }

    override fun compareTo(obj: CNDObject): Boolean {
        // A non-ChangePoint argument makes the safe cast yield null, so the !! throws instead of
        // returning false.
        val point = (obj as? ChangePoint)!!
        return point.value == value &&
                point.datetime == date &&
                point.balance == balance
    }
}
