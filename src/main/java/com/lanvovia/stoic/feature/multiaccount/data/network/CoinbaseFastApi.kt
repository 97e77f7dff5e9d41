/*
 * Declares Retrofit suspend endpoints for Coinbase login, on the same relative paths and query
 * names as BinanceFastApi.
 */
package com.lanvovia.stoic.feature.multiaccount.data.network

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.data.entity.CoinbaseAuthorizeResponse
import com.lanvovia.stoic.feature.multiaccount.data.entity.CoinbaseStoicLoginResponse
import com.github.michaelbull.result.Result
import retrofit2.http.GET
import retrofit2.http.Query

interface CoinbaseFastApi {
    /**
     * Unlike the Binance authorize, this needs a signed account id, sent as the account_id_signed
     * query.
     */
    @GET("v1/mobile-authorize/android")
    suspend fun authorize(
        @Query("account_id_signed") accounIdSigned: String
    ): Result<CoinbaseAuthorizeResponse, AppError>

    @GET("v1/mobile-login")
    suspend fun mobileLogin(
        @Query("code") code: String,
        @Query("state") state: String
    ): Result<CoinbaseStoicLoginResponse, AppError>
}
