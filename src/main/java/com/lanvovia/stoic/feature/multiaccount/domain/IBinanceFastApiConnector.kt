/*
 * Two-step Binance login: fetch authorization data, then trade a code and state for a mobile login
 * result.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.github.michaelbull.result.Result

interface IBinanceFastApiConnector {
    suspend fun getAuthorizationCode(): Result<BinanceAuthData, AppError>
    suspend fun mobileLogin(code: String, state: String): Result<BinanceMobileLogin, AppError>
}
