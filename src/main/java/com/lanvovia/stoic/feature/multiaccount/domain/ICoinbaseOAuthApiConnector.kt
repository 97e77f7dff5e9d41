/*
 * Two-step Coinbase login: fetch authorization data for a signed account id, then trade a code and
 * state for a mobile login result.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.github.michaelbull.result.Result

interface ICoinbaseOAuthApiConnector {
    suspend fun getAuthorizationCode(accountIdSigned: String): Result<CoinbaseAuthData, AppError>
    suspend fun mobileLogin(code: String, state: String): Result<CoinbaseMobileLogin, AppError>
}
