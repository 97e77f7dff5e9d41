/*
 * Serializable snapshot with optional day and week strings; assets default to an empty list.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class PortfolioDayResponse(
    val day: String? = null,
    val week: String? = null,
    val assets: List<PortfolioAsset> = listOf()
)
