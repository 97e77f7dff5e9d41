/*
 * Contract for loading finance data: both fetch methods take skipCache, return a Result carrying
 * an AppError on failure, and payments exposes payment data as a nullable stream.
 */
package com.lanvovia.stoic.feature.finances.domain

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentsEntity
import com.lanvovia.stoic.feature.finances.domain.entity.SummaryEntity
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.Flow

interface FinancesRepository {

    suspend fun fetchSummary(skipCache: Boolean): Result<SummaryEntity, AppError>

    suspend fun fetchPayments(skipCache: Boolean): Result<PaymentsEntity, AppError>

    val payments: Flow<PaymentsEntity?>
}
