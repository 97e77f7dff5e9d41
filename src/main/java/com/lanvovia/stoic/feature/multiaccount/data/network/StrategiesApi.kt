/*
 * Declares Retrofit suspend endpoints that list strategies and fetch demo data for one strategy,
 * each returning a Result.
 */
package com.lanvovia.stoic.feature.multiaccount.data.network

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.data.entity.GetDemoResponse
import com.lanvovia.stoic.feature.multiaccount.data.entity.GetStrategiesResponse
import com.github.michaelbull.result.Result
import retrofit2.http.GET
import retrofit2.http.Path

interface StrategiesApi {
    @GET("v3/strategies/")
    suspend fun getStrategies(): Result<GetStrategiesResponse, AppError>

    /**
     * Strategy ids are numeric here, unlike the account ids elsewhere, which are strings.
     */
    @GET("v3/strategies/{strategy_id}/demo")
    suspend fun demo(@Path("strategy_id") strategyId: Long): Result<GetDemoResponse, AppError>
}
