/*
 * Wraps two BinanceFastApi calls, authorize and mobileLogin, mapping each Ok response into a
 * domain type and returning any Err unchanged. mobileLogin sends the given code and state strings
 * and keeps only the jws field of the reply.
 */
package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.data.network.BinanceFastApi
import com.lanvovia.stoic.feature.multiaccount.domain.BinanceAuthData
import com.lanvovia.stoic.feature.multiaccount.domain.BinanceMobileLogin
import com.lanvovia.stoic.feature.multiaccount.domain.IBinanceFastApiConnector
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

internal class BinanceFastApiConnector(val api: BinanceFastApi) : IBinanceFastApiConnector {

    override suspend fun getAuthorizationCode(): Result<BinanceAuthData, AppError> {
        return when (val result = api.authorize()) {
            is Ok -> {
                // Copies four response fields by position, so their order must match the parameter
                // order of the BinanceAuthData constructor.
                val authData = result.value.let { response ->
                    BinanceAuthData(
                        response.code_challenge_decoded,
                        response.state,
                        response.scope,
                        response.client_id
                    )
                }
                Ok(authData)
            }
            is Err -> result
        }
    }

    override suspend fun mobileLogin(code: String, state: String): Result<BinanceMobileLogin, AppError> {
        return when (val result = api.mobileLogin(code, state)) {
            is Ok -> {
                // Only response.jws is kept; no other field of the reply reaches the caller.
                val authData = result.value.let { response ->
                    BinanceMobileLogin(response.jws)
                }
                Ok(authData)
            }
            is Err -> result
        }
    }
}
