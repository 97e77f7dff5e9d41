/*
 * Retrofit declarations of the version 3 auth endpoints, each a suspend call declared to return a
 * Result carrying an AppError on failure. requestOneTimeToken asks the server to send a login
 * email, and validateOneTimeToken then trades the emailed link token for auth tokens.
 */
package com.lanvovia.stoic.auth.data.network

import com.lanvovia.stoic.auth.data.entity.AuthTokensResponse
import com.lanvovia.stoic.auth.data.entity.FullUserLoginResponse
import com.lanvovia.stoic.auth.data.entity.RegisterRequest
import com.lanvovia.stoic.auth.data.entity.RequestOneTimeTokenRequest
import com.lanvovia.stoic.auth.data.entity.SendLoginEmailResponse
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.github.michaelbull.result.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthApiV3 {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null referrer_id is not
     * sent.
     */
    @GET("v3/auth/social/google")
    suspend fun googleLogin(
        @Query("token") token: String,
        @Query("referrer_id") referrer_id: String?
    ): Result<AuthTokensResponse, AppError>

    @POST("v3/auth/sign_up")
    suspend fun register(
        @Body request: RegisterRequest
    ): Result<FullUserLoginResponse, AppError>

    @POST("v3/auth/send_login_email")
    suspend fun requestOneTimeToken(
        @Body request: RequestOneTimeTokenRequest
    ): Result<SendLoginEmailResponse, AppError>

    /**
     * With encoded = true Retrofit does not percent-encode the token, so the caller must pass it
     * already encoded; a null token leaves the parameter out.
     */
    @GET("v3/auth/login/dlink")
    suspend fun validateOneTimeToken(
        @Query(value = "token", encoded = true) token: String?
    ): Result<AuthTokensResponse, AppError>

}
