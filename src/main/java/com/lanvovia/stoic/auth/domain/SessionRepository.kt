/*
 * Declares the store for the current auth session: start saves the tokens, drop and stop end the
 * session, and AuthSessionState is exposed both as a Flow and through a one-shot getter.
 */
package com.lanvovia.stoic.auth.domain

import com.lanvovia.stoic.auth.domain.entity.AccessToken
import com.lanvovia.stoic.auth.domain.entity.AuthSessionState
import com.lanvovia.stoic.auth.domain.entity.AuthTokens
import com.lanvovia.stoic.auth.domain.entity.RefreshToken
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.Flow

interface SessionRepository {
    /**
     * Passing false for fetchUser lets SessionModel.refresh restart a session without reloading
     * the user.
     */
    suspend fun start(tokens: AuthTokens, fetchUser: Boolean)
    suspend fun drop()
    suspend fun stop()
    suspend fun getCurrentRefresh(): RefreshToken?
    suspend fun getCurrentAccess(): AccessToken?
    suspend fun expireAuthTokens(authTokens: AuthTokens): Result<Unit, AppError>
    suspend fun expireAssessToken(accessToken: AccessToken): Result<Unit, AppError>
    suspend fun getCurrentSessionState(): AuthSessionState
    /**
     * Only exchanges the token for new ones; SessionModel then passes the result to start.
     */
    suspend fun refresh(refreshToken: RefreshToken): Result<AuthTokens, AppError>
    val sessionState: Flow<AuthSessionState>
}
