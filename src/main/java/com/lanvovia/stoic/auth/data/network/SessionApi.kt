/*
 * Retrofit declarations for ending and renewing a session through the version 3 token endpoints.
 */
package com.lanvovia.stoic.auth.data.network

import com.lanvovia.stoic.auth.data.entity.RefreshTokenRequest
import com.lanvovia.stoic.auth.data.entity.RefreshTokenResponse
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.github.michaelbull.result.Result
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST

interface SessionApi {

    /**
     * The header value is sent as given, so the caller must include any scheme prefix such as
     * "Bearer ".
     */
    @PATCH("v3/auth/token/expire")
    suspend fun expireAccessToken(
        @Header("Authorization") bearerToken: String
    ): Result<Unit, AppError>

    @POST("v3/auth/token/refresh")
    suspend fun refresh(
        @Body request: RefreshTokenRequest
    ): Result<RefreshTokenResponse, AppError>

}
