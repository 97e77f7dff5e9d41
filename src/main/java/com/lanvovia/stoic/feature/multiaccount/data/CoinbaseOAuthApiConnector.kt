/*
 * Adapts the Coinbase network API to the domain connector interface. Each method makes one
 * suspending call on api and, on success, wraps a single field of the response into a domain
 * object. Errors come back as the same Err value, so callers see the API's AppError directly.
 */
package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.data.network.CoinbaseFastApi
import com.lanvovia.stoic.feature.multiaccount.domain.CoinbaseAuthData
import com.lanvovia.stoic.feature.multiaccount.domain.CoinbaseMobileLogin
import com.lanvovia.stoic.feature.multiaccount.domain.ICoinbaseOAuthApiConnector
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

internal class CoinbaseOAuthApiConnector(
    val api: CoinbaseFastApi
) : ICoinbaseOAuthApiConnector {

    /**
     * On success only the consent page URL is taken from the response, and every other field is
     * dropped.
     */
    override suspend fun getAuthorizationCode(accountIdSigned: String): Result<CoinbaseAuthData, AppError> =
        when (val result = api.authorize(accountIdSigned)) {
            is Ok ->
                CoinbaseAuthData(result.value.consent_page_url)
                    .let { Ok(it) }
            is Err -> result
        }

    override suspend fun mobileLogin(code: String, state: String): Result<CoinbaseMobileLogin, AppError> =
        when (val result = api.mobileLogin(code, state)) {
            is Ok ->
                CoinbaseMobileLogin(result.value.jws)
                    .let { Ok(it) }
            is Err -> result
        }

}
