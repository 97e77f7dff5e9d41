/*
 * Contract for holding the exchange list: an observable stream, a snapshot read, a full replace
 * and a clear.
 */
package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.feature.multiaccount.domain.entity.ExchangeModel
import kotlinx.coroutines.flow.Flow

internal interface ExchangesPersistence {

    fun getExchanges(): Flow<List<ExchangeModel>>

    suspend fun saveExchanges(strategies: List<ExchangeModel>)

    suspend fun readExchanges(): List<ExchangeModel>

    suspend fun drop()
}
