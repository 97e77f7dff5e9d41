/*
 * Keeps the auth session state in a state flow, stores tokens through the persistence object, and
 * tells a lifecycle listener after each change. start gives the tokens to the authenticator, saves
 * them, marks the session Active, then calls afterStart. stop deletes only the access token and
 * marks it Inactive; drop deletes both tokens and resets to None. Token reads go straight to
 * persistence, and refresh turns the network response into domain tokens without saving them.
 */
package com.lanvovia.stoic.auth.data

import com.lanvovia.stoic.auth.data.authenticator.Authenticator
import com.lanvovia.stoic.auth.data.entity.RefreshTokenRequest
import com.lanvovia.stoic.auth.data.network.SessionApi
import com.lanvovia.stoic.auth.domain.SessionLifecycleListener
import com.lanvovia.stoic.auth.domain.SessionRepository
import com.lanvovia.stoic.auth.domain.entity.AccessToken
import com.lanvovia.stoic.auth.domain.entity.AuthSessionState
import com.lanvovia.stoic.auth.domain.entity.AuthTokens
import com.lanvovia.stoic.auth.domain.entity.RefreshToken
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.flatMap
import com.github.michaelbull.result.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.Lazy

/**
 * The listener and authenticator are Lazy and read only inside start, stop or drop, so neither is
 * created when this class is built.
 */
internal class SessionRepositoryImpl(
    private val api: SessionApi,
    private val persistence: AuthTokenPersistence,
    private val lifecycleLazy: Lazy<SessionLifecycleListener>,
    private val authenticator: Lazy<Authenticator>
) : SessionRepository {

    /**
     * Holds None until start, stop or drop emits; getCurrentSessionState returns its value
     * directly.
     */
    private val _sessionState = MutableStateFlow<AuthSessionState>(AuthSessionState.None)

    private val lifecycle: SessionLifecycleListener
        get() = lifecycleLazy.value

    override val sessionState: Flow<AuthSessionState> get() = _sessionState

    override suspend fun refresh(refreshToken: RefreshToken): Result<AuthTokens, AppError> {
        // Errors from the API pass through unchanged; only a success is turned into AuthTokens.
        return api.refresh(RefreshTokenRequest(refreshToken.value)).map { response ->
            AuthTokens(
                accessToken = AccessToken(response.access_token),
                refreshToken = RefreshToken(response.refresh_token)
            )
        }
    }

    override suspend fun start(tokens: AuthTokens, fetchUser: Boolean) {
        // The authenticator gets the tokens before the state turns Active, so observers of Active
        // already see it updated.
        authenticator.value.updateAuthTokens(tokens)
        persistence.save(tokens)
        _sessionState.emit(AuthSessionState.Active)
        lifecycle.afterStart(fetchUser)
    }

    override suspend fun stop() {
        // Only the access token is deleted here, while drop also deletes the refresh token.
        persistence.deleteAccess()
        _sessionState.emit(AuthSessionState.Inactive)
        lifecycle.afterStop()
    }

    override suspend fun drop() {
        persistence.deleteAccess()
        persistence.deleteRefresh()
        _sessionState.emit(AuthSessionState.None)
        lifecycle.afterDrop()
    }

    override suspend fun getCurrentAccess(): AccessToken? = persistence.readAccess()

    override suspend fun getCurrentRefresh(): RefreshToken? = persistence.readRefresh()

    override suspend fun getCurrentSessionState() = _sessionState.value

    /**
     * Sends the token as an authorization value, so token abc goes out as "Bearer abc".
     */
    override suspend fun expireAssessToken(accessToken: AccessToken): Result<Unit, AppError> =
        api.expireAccessToken("Bearer ${accessToken.value}")

    // Expires the access token, then refreshes with the refresh token; the new tokens are discarded.
    override suspend fun expireAuthTokens(authTokens: AuthTokens): Result<Unit, AppError> = expireAssessToken(authTokens.accessToken)
        .flatMap { refresh(authTokens.refreshToken) }.map { }
}
