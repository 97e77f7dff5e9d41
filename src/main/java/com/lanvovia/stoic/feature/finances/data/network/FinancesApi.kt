/*
 * Declares the finance feature's two GET endpoints, a user summary and a payment list, each
 * returning a Result so failures arrive as AppError values.
 */
package com.lanvovia.stoic.feature.finances.data.network

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.finances.data.entity.PaymentsResponse
import com.lanvovia.stoic.feature.finances.data.entity.SummaryResponse
import com.github.michaelbull.result.Result
import retrofit2.http.GET

interface FinancesApi {

    @GET("v3/users/summary")
    suspend fun getSummary(): Result<SummaryResponse, AppError>

    @GET("v3/users/payments")
    suspend fun getPayments(): Result<PaymentsResponse, AppError>
}
