/*
 * Holds optional day and week dates and an asset list that defaults to empty.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

import org.threeten.bp.LocalDate

data class PortfolioEntity(
    val day: LocalDate?,
    val week: LocalDate?,
    val assets: List<AssetEntity> = emptyList()
)
