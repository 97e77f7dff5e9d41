/*
 * Bundles the optional payments and summary snapshots held in memory, both null until saved.
 */
package com.lanvovia.stoic.feature.finances.data

import com.lanvovia.stoic.feature.finances.domain.entity.PaymentsEntity
import com.lanvovia.stoic.feature.finances.domain.entity.SummaryEntity

internal data class FinancesPercistenceContainer(
    val payments: PaymentsEntity? = null,
    val summary: SummaryEntity? = null,
)
