/*
 * In-memory SessionRepository for tests that keeps only a session state and always hands out one
 * fixed token pair. The state starts at None: start sets Active, stop sets Inactive and drop
 * returns to None. Each change reaches collectors of sessionState. Token lookups, refresh and both
 * expire calls return success without reading or changing the state, so tokens are available even
 * while the session is None.
 */
package com.lanvovia.stoic_android.test

import com.lanvovia.stoic.auth.domain.SessionRepository
import com.lanvovia.stoic.auth.domain.entity.AccessToken
import com.lanvovia.stoic.auth.domain.entity.AuthSessionState
import com.lanvovia.stoic.auth.domain.entity.AuthTokens
import com.lanvovia.stoic.auth.domain.entity.RefreshToken
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class SessionRepositoryFake : SessionRepository {

    companion object {
        val AUTH_TOKENS = AuthTokens(
            AccessToken("debug-access-token"),
            RefreshToken("debug-refresh-token")
        )
    }

    /**
     * This is the only mutable state. It is exposed read-only as sessionState and read directly by
     * getCurrentSessionState.
     */
    private val _sessionState = MutableStateFlow(AuthSessionState.None)
    override val sessionState: Flow<AuthSessionState>
        get() = _sessionState

    /**
     * Ignores the given token and returns the fixed pair, so refresh never fails.
     */
    override suspend fun refresh(refreshToken: RefreshToken): Result<AuthTokens, AppError> {
        return Ok(AUTH_TOKENS)
    }

    /**
     * The tokens and fetchUser are ignored; only the state changes.
     */
    override suspend fun start(tokens: AuthTokens, fetchUser: Boolean) {
        _sessionState.value = AuthSessionState.Active
    }

    override suspend fun stop() {
        _sessionState.value = AuthSessionState.Inactive
    }

    override suspend fun drop() {
        _sessionState.value = AuthSessionState.None
    }

    override suspend fun getCurrentAccess(): AccessToken? {
        return AUTH_TOKENS.accessToken
    }

    override suspend fun getCurrentRefresh(): RefreshToken? {
        return AUTH_TOKENS.refreshToken
    }

    override suspend fun getCurrentSessionState(): AuthSessionState {
        return _sessionState.value
    }

    override suspend fun expireAssessToken(accessToken: AccessToken): Result<Unit, AppError> {
        return Ok(
            Unit
        )
    }

    override suspend fun expireAuthTokens(authTokens: AuthTokens): Result<Unit, AppError> {
        return Ok(Unit)
    }
}
