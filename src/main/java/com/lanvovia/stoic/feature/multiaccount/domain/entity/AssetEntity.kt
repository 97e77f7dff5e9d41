/*
 * Describes one held asset; an asset can nest child AssetEntity entries, and percentage,
 * profitability, rootAsset and the child list may be null.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

import com.lanvovia.stoic.core.domain.api.entity.money.Money

data class AssetEntity(
    val name: String,
    val icon: String,
    val colour: String,
    val amount: String,
    val amountInBtc: String,
    val amountInUsdt: Money,
    val percentage: Double?,
    val profitability: Double?,
    val rootAsset: String?,
    val assets: List<AssetEntity>?
)
