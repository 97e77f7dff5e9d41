/*
 * Holds a currency fixture: toJson writes the constants as JSON, and compareTo confirms that a
 * parsed Currency matches them.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.Currency
import com.lanvovia.model.base.CNDObject

class MockCurrency : MockModel() {

    private val name = "Name_1"
    private val ticker = "Ticker_1"
    private val network = "Network_1"

    /**
     * The ticker constant goes under the "coin" key, and compareTo reads it back from
     * Currency.coin.
     */
    override fun toJson(): String {
        return "\n" +
                "        {\n" +
                "        \"name\": $name,\n" +
                "        \"coin\": $ticker,\n" +
                "        \"network\": $network\n" +
                "        }\n        "
    }

    override fun compareTo(obj: CNDObject): Boolean {
        val currency = (obj as? Currency)!!
        return currency.name == name &&
                currency.coin == ticker &&
                currency.network == network
    }
}
