/*
 * Adapts AuthApiV3 to AuthRepository: each method forwards one API call and, through Result.map,
 * turns a successful response into domain types, so errors pass through unchanged as AppError and
 * raw token strings are wrapped in AccessToken and RefreshToken.
 */
package com.lanvovia.stoic.auth.data

import com.lanvovia.stoic.auth.data.mapper.toDomainModel
import com.lanvovia.stoic.auth.data.network.AuthApiV3
import com.lanvovia.stoic.auth.domain.AuthRepository
import com.lanvovia.stoic.auth.domain.entity.AccessToken
import com.lanvovia.stoic.auth.domain.entity.AuthTokens
import com.lanvovia.stoic.auth.domain.entity.RefreshToken
import com.lanvovia.stoic.auth.data.entity.RegisterRequest
import com.lanvovia.stoic.auth.data.entity.RequestOneTimeTokenRequest
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.user.domain.entity.User
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.map

class AuthRepositoryImpl(
    private val apiv3: AuthApiV3
) : AuthRepository {

    override suspend fun validateOneTimeToken(token: String): Result<AuthTokens, AppError> {
        // Exchanges a one-time token for a token pair built from the response's access_token and
        // refresh_token strings.
        return apiv3.validateOneTimeToken(token).map {
            AuthTokens(AccessToken(it.access_token), RefreshToken(it.refresh_token))
        }
    }

    override suspend fun register(email: String, refererId: String?): Result<Pair<User, AuthTokens>, AppError> {
        val regData = RegisterRequest(
            email,
            refererId
        )
        return apiv3.register(regData)
            .map { it.run { toDomainModel() to AuthTokens(AccessToken(token.access_token), RefreshToken(token.refresh_token)) } }
    }

    override suspend fun requestOneTimeToken(email: String): Result<Boolean, AppError> {
        val data = RequestOneTimeTokenRequest(email)
        // Only the response's is_new flag reaches the caller; the rest of the response is dropped.
        return apiv3.requestOneTimeToken(data)
            .map { it.is_new }
    }

    override suspend fun googleLogin(idToken: String, refererId: String?): Result<AuthTokens, AppError> {
        // refererId is passed on as given, null included.
        return apiv3.googleLogin(idToken, refererId)
            .map { AuthTokens(AccessToken(it.access_token), RefreshToken(it.refresh_token)) }
    }

}
