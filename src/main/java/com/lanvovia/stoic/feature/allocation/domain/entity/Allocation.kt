/*
 * Holds an allocation's assets, each with display strings and its USDT amount as Money.
 */
package com.lanvovia.stoic.feature.allocation.domain.entity

import com.lanvovia.stoic.core.domain.api.entity.money.Money

data class Allocation(
    val assets: List<Asset>
) {
    data class Asset(
        val name: String,
        val icon: String,
        val colour: String,
        val amount: String,
        val amountInBtc: String,
        val amountInUsdt: Money
    )
}
