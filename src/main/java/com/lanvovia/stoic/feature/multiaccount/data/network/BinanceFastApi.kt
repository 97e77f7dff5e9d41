/*
 * Declares Retrofit suspend endpoints for Binance login that exchange a code and state for a login
 * response.
 */
package com.lanvovia.stoic.feature.multiaccount.data.network

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.data.entity.BinanceAuthorizeResponse
import com.lanvovia.stoic.feature.multiaccount.data.entity.BinanceStoicLoginResponse
import com.github.michaelbull.result.Result
import retrofit2.http.GET
import retrofit2.http.Query

interface BinanceFastApi {
    /**
     * Takes no arguments, unlike the Coinbase counterpart, which needs a signed account id.
     */
    @GET("v1/mobile-authorize/android")
    suspend fun authorize(): Result<BinanceAuthorizeResponse, AppError>

    @GET("v1/mobile-login")
    suspend fun mobileLogin(
        @Query("code") code: String,
        @Query("state") state: String
    ): Result<BinanceStoicLoginResponse, AppError>
}
