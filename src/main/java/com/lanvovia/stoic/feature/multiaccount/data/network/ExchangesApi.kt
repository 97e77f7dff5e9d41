/*
 * Declares one Retrofit suspend endpoint that fetches the exchange list as a Result, with AppError
 * on failure.
 */
package com.lanvovia.stoic.feature.multiaccount.data.network

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.data.entity.GetExchangeResponse
import com.github.michaelbull.result.Result
import retrofit2.http.GET

interface ExchangesApi {
    @GET("v3/exchanges")
    suspend fun getExchanges(): Result<List<GetExchangeResponse>, AppError>
}
