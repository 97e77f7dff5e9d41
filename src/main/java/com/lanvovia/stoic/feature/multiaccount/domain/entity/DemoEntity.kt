/*
 * Immutable record pairing an optional start time with maxDropdown, profitability and
 * ReturnsHistoryEntity points.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

import org.threeten.bp.LocalDateTime

data class DemoEntity(
    val since: LocalDateTime?,
    val maxDropdown: Double,
    val profitability: Double,
    val history: List<ReturnsHistoryEntity>
)
