/*
 * Keeps exchanges in memory in one state flow, so observers of getExchanges see every save or
 * drop. Nothing survives process death.
 */
package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.feature.multiaccount.domain.entity.ExchangeModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class ExchangesPersistenceImpl : ExchangesPersistence {

    private val store = MutableStateFlow(listOf<ExchangeModel>())

    override fun getExchanges() : Flow<List<ExchangeModel>> = store

    override suspend fun saveExchanges(strategies: List<ExchangeModel>) {
        // Replaces the whole list, and StateFlow emits nothing when the new list equals the
        // current one.
        store.value = strategies
    }

    override suspend fun readExchanges(): List<ExchangeModel> = store.value

    override suspend fun drop() {
        store.value = listOf()
    }
}
