/*
 * Mocks a portfolio asset that has two nested assets. toJson builds fixed JSON-like text from
 * private constants, and compareTo checks a parsed PortfolioAsset against those same constants.
 * Values are interpolated without quotes, so they appear bare in the text.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.PortfolioAsset
import com.lanvovia.model.base.CNDObject

internal class MockPortfolioAsset : MockModel() {
    private val name = "Asset1"
    private val icon = "icon1"
    private val color = "color1"
    private val amount = "amount1"
    private val percentage = "15_percent"
    private val profitability = "10_profit"
    private val otherAsstsName_0 = "other_name_0"
    private val otherAsstsName_1 = "other_name_1"

    /**
     * Both children name this asset as root_asset. Their order matters because compareTo reads the
     * names at positions 0 and 1.
     */
    private var otherAssets =
            "\n    " +
                "[\n    {\"name\": $otherAsstsName_0, \"assetId\": other_0, \"root_asset\": $name},\n    " +
                "{\"name\": $otherAsstsName_1, \"assetId\": other_1, \"root_asset\": $name}\n    ]\n    "

    override fun toJson(): String {
        return "\n        " +
                "{\n        " +
                "\"assetId\": \"root\",\n        " +
                "\"name\": $name,\n        " +
                "\"icon\": $icon,\n        " +
                "\"colour\": $color,\n        " +
                "\"amount_in_usdt\": $amount,\n        " +
                "\"percentage\": $percentage,\n        " +
                "\"profitability\": $profitability,\n        " +
                "\n        " +
                "\"assets\": $otherAssets\n        " +
                "}\n        "
    }

    /**
     * If the argument is not a PortfolioAsset, the safe cast yields null and the !! throws. A null
     * assets list makes the last two checks false. The root assetId and the children's ids are
     * never compared.
     */
    override fun compareTo(obj: CNDObject): Boolean {
        val portfolioAsset = (obj as? PortfolioAsset)!!
        return (portfolioAsset.name == name) &&
                (portfolioAsset.icon == icon) &&
                (portfolioAsset.colour == color) &&
                (portfolioAsset.amount_in_usdt == amount) &&
                (portfolioAsset.percentage == percentage) &&
                (portfolioAsset.profitability == profitability) &&
                (portfolioAsset.assets?.get(0)?.name == otherAsstsName_0) &&
                (portfolioAsset.assets?.get(1)?.name == otherAsstsName_1)
    }
}
