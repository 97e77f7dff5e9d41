/*
 * Defines the finance data store: payments can be observed as a flow or read once, the summary can
 * only be read once, and drop discards what was saved.
 */
package com.lanvovia.stoic.feature.finances.data

import com.lanvovia.stoic.feature.finances.domain.entity.PaymentsEntity
import com.lanvovia.stoic.feature.finances.domain.entity.SummaryEntity

import kotlinx.coroutines.flow.Flow

internal interface FinancesPersistence {
    val payments: Flow<PaymentsEntity?>
    fun save(payments: PaymentsEntity)
    fun save(summary: SummaryEntity)
    fun readPayments(): PaymentsEntity?
    fun readSummary(): SummaryEntity?
    fun drop()
}
