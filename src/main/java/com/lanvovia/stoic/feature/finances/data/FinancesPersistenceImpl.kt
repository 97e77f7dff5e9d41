/*
 * Keeps both finance entities in a single in-memory state flow holding the container. Each save
 * replaces one field and keeps the other, and drop resets both to null.
 */
package com.lanvovia.stoic.feature.finances.data

import com.lanvovia.stoic.feature.finances.domain.entity.PaymentsEntity
import com.lanvovia.stoic.feature.finances.domain.entity.SummaryEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

internal class FinancesPersistenceImpl : FinancesPersistence {
    private val state = MutableStateFlow(FinancesPercistenceContainer())

    /**
     * Emits on every state change, so it may repeat the same payments when only the summary is
     * saved, and it emits null after drop.
     */
    override val payments: Flow<PaymentsEntity?> = state.map { it.payments }

    override fun save(payments: PaymentsEntity) {
        state.update { it.copy(payments = payments) }
    }

    override fun save(summary: SummaryEntity) {
        state.update { it.copy(summary = summary) }
    }

    override fun readPayments() = state.value.payments

    override fun readSummary() = state.value.summary

    override fun drop() {
        state.value = FinancesPercistenceContainer()
    }
}
