/*
 * Handles email one-time-token login, email registration and Google sign-in against an auth
 * repository, then starts a session and records analytics. Most operations are submitted to
 * per-operation executors from ReactiveModel, and each executor's taskFlow lets observers follow
 * that operation. One-time-token login is a suspend function instead, and it sets a top-level flag
 * while it runs. Registration persists the returned user itself, so it starts the session without
 * fetching the user; the other logins ask the session to fetch it.
 */
package com.lanvovia.stoic.auth.domain

import com.lanvovia.stoic.analytics.api.StoicAnalytics
import com.lanvovia.stoic.analytics.api.StoicAnalytics.AuthMethod
import com.lanvovia.stoic.auth.domain.entity.AuthTokens
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.core.domain.api.entity.EmailAlreadyExistsError
import com.lanvovia.stoic.core.domain.api.model.ReactiveModel
import com.lanvovia.stoic.core.domain.api.model.Task
import com.lanvovia.stoic.core.domain.api.model.submit
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.core.logger.api.loge
import com.lanvovia.stoic.feature.user.domain.UserRepository
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.getOrThrow
import com.github.michaelbull.result.map
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Top-level, so it is shared by every AuthModel instance; it is true only while
 * loginByOneTimeToken is running.
 */
val isLogining = MutableStateFlow(false)

class AuthModel(
    logger: StoicLogger,
    private val analytics: StoicAnalytics,
    private val authRepository: AuthRepository,
    private val sessionRepository: SessionRepository,
    internal val legacyUserStoreProxy: LegacyUserStoreProxy,
    private val userRepository: UserRepository
) : ReactiveModel(logger) {

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so start() runs
        // before the executors below are created.
        start()
    }

    private val requestOneTimeTokenExecutor = executorWithResult<Boolean>()
    val requestOneTimeTokenTaskFlow = requestOneTimeTokenExecutor.taskFlow

    private val registerExecutor = executorWithResult<RegisterResponse>()
    val registerTaskFlow = registerExecutor.taskFlow

    private val expireAssessTokenExecutor = executor()
    val expireAssessTokenTaskFlow = expireAssessTokenExecutor.taskFlow

    private val expireAuthTokensExecutor = executor()
    val expireAuthTokensTaskFlow = expireAuthTokensExecutor.taskFlow

    private val googleLoginExecutor = executor()
    val googleLoginTaskFlow = googleLoginExecutor.taskFlow

    // getOrThrow turns a repository Err into an exception, so the failure is carried by the
    // returned task.
    fun requestOneTimeToken(email: String): Task<Boolean> =
        requestOneTimeTokenExecutor.submitWithResult { authRepository.requestOneTimeToken(email).getOrThrow() }

    // Runs on Dispatchers.IO. On success it starts a session that fetches the user and tracks an
    // email login. On failure it logs the error. Either way the Ok value is mapped to Unit and any
    // error is passed through.
    suspend fun loginByOneTimeToken(token: String): Result<Unit, AppError> {
        isLogining.value = true
        return try {
            withContext(Dispatchers.IO) {
                authRepository.validateOneTimeToken(token)
                    .onSuccess { tokens ->
                        sessionRepository.start(tokens, fetchUser = true)
                        analytics.trackLogin(AuthMethod.Email)
                    }
                    .onFailure { loge(it) { "Failed to validate one time token" } }
                    .map { Unit }
            }
        } finally {
            // Placed in finally so the flag resets even if the call throws or the coroutine is
            // cancelled.
            isLogining.value = false
        }
    }

    fun register(email: String, referrerId: String?, isEmailNotificationsAllowed: Boolean): Task<RegisterResponse> =
        registerExecutor.submitWithResult {
            // Matches on Ok and Err so that an existing-email error becomes a one-time-token
            // request instead of a failure.
            when (val result = authRepository.register(email, referrerId)) {
                is Ok -> {
                    val (user, tokens) = result.value
                    userRepository.persistUser(user)
                    sessionRepository.start(tokens, fetchUser = false)
                    // Launched in the model's scope, so Registered is returned without waiting for
                    // the post-signup actions.
                    scope.launch { legacyUserStoreProxy.doPostSignupActions(isEmailNotificationsAllowed) }
                    analytics.trackRegister(AuthMethod.Email)
                    RegisterResponse.Registered
                }
                is Err -> if (result.error is EmailAlreadyExistsError) {
                    // Account already exists: fall back to a one-time token login
                    requestOneTimeToken(email).await()
                    // Returned only after the nested token request has been awaited.
                    RegisterResponse.RequestedOneTimeToken
                } else {
                    // Any other error is thrown here, so the register task fails with it.
                    result.getOrThrow()
                }
            }
        }

    fun expireAssessToken(): Task<Unit> = expireAssessTokenExecutor.submit {
        // checkNotNull throws IllegalStateException with this message inside the task when there
        // is no current access token.
        val access = checkNotNull(sessionRepository.getCurrentAccess()) { "access token is null" }
        sessionRepository.expireAssessToken(access)
    }

    fun expireAuthTokens(): Task<Unit> = expireAuthTokensExecutor.submit {
        val access = checkNotNull(sessionRepository.getCurrentAccess()) { "access token is null" }
        // Both tokens must be present; they are combined into AuthTokens for the session
        // repository.
        val refresh = checkNotNull(sessionRepository.getCurrentRefresh()) { "refresh token is null" }
        sessionRepository.expireAuthTokens(
            AuthTokens(
                accessToken = access,
                refreshToken = refresh
            )
        )
    }

    fun googleLogin(idToken: String, referrerId: String?, isEmailNotificationsAllowed: Boolean): Task<Unit> = googleLoginExecutor.submit {
        val tokens = authRepository.googleLogin(idToken, referrerId).getOrThrow()
        sessionRepository.start(tokens, fetchUser = true)
        // Unlike register, the post-signup actions are awaited inline here, and registration
        // analytics is tracked after every successful Google sign-in.
        legacyUserStoreProxy.doPostSignupActions(isEmailNotificationsAllowed)
        analytics.trackRegister(AuthMethod.Google)
    }

    // Tells the caller whether an account was created or a one-time token was requested for an
    // existing email.
    sealed class RegisterResponse {
        object RequestedOneTimeToken : RegisterResponse()
        object Registered : RegisterResponse()
    }
}
