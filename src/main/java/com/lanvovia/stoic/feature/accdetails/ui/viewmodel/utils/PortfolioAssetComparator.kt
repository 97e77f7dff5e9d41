/*
 * Orders assets so higher percentages come first and a first argument that is grouped or named
 * "others" goes after the second; a missing percentage counts as 0.0.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel.utils

import com.lanvovia.stoic.feature.multiaccount.domain.entity.AssetEntity
import java.util.Comparator
import java.util.Locale

class PortfolioAssetComparator : Comparator<AssetEntity> {

    override fun compare(first: AssetEntity, second: AssetEntity): Int {
        val firstAssetPercentage = first.percentage ?: 0.0
        val secondAssetPercentage = second.percentage ?: 0.0

        return when {
            first.isOtherAsset() -> 1
            firstAssetPercentage > secondAssetPercentage -> -1
            else -> 1
        }
    }

    /**
     * True for a childless asset named "others" in any letter case, or for any asset that has
     * sub-assets.
     */
    private fun AssetEntity.isOtherAsset(): Boolean =
        (assets.isNullOrEmpty() && name.lowercase(Locale.ROOT) == "others") ||
            (assets.isNullOrEmpty().not())
}
