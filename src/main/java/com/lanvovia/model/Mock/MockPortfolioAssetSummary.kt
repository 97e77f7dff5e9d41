/*
 * Mocks a portfolio summary that holds only a week value. toJson emits it, and compareTo checks a
 * PortfolioAssetSummary's week against the same string, throwing on any other type.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.PortfolioAssetSummary
import com.lanvovia.model.base.CNDObject

internal class MockPortfolioAssetSummary : MockModel() {

    private val week = "123"

    override fun toJson(): String {
        return "\n        {\n" +
                "        \"week\": $week\n" +
                "        }\n        "
    }

    override fun compareTo(obj: CNDObject): Boolean {
        val portfolioAssetSummary = (obj as? PortfolioAssetSummary)!!
        return portfolioAssetSummary.week == this.week
    }

}
