/*
 * Supplies a hedging-status fixture of numeric and Boolean constants; toJson writes them as JSON
 * and compareTo checks a parsed HedgingStatus against them.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.HedgingStatus
import com.lanvovia.model.base.CNDObject

class MockHedgingStatus : MockModel() {
    private val current = 234
    private val changesLeft = 123
    private val isDefaultStrategyHedging = true
    /**
     * Written under "hedging_edge" and compared with HedgingStatus.hedging_edge.
     */
    private val treshold = 85

    /**
     * The integers and the Boolean render as bare JSON values, for example "current": 234 and
     * "default_hedging": true.
     */
    override fun toJson(): String {
        return "\n" +
                "        {\n" +
                "        \"current\": $current,\n" +
                "        \"changes_left\": $changesLeft,\n" +
                "        \"hedging_edge\": $treshold,\n" +
                "        \"default_hedging\": $isDefaultStrategyHedging\n" +
                "        }\n        "
    }

    override fun compareTo(obj: CNDObject): Boolean {
        val status = (obj as? HedgingStatus)!!
        return status.current == current &&
                status.changes_left == changesLeft &&
                status.hedging_edge == treshold &&
                status.default_hedging == isDefaultStrategyHedging


    }
}
