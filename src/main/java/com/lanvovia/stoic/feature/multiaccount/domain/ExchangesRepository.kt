/*
 * Contract for exchange data: a flow with the current exchange list, and a suspending fetch that
 * reports failure as an AppError result.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ExchangeModel
import com.github.michaelbull.result.Result

import kotlinx.coroutines.flow.Flow

interface ExchangesRepository {

    val exchanges: Flow<List<ExchangeModel>>

    suspend fun fetchExchanges(skipCache: Boolean): Result<List<ExchangeModel>, AppError>

}
