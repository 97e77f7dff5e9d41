package com.lanvovia.stoic.auth.data.authenticator

import com.lanvovia.stoic.auth.domain.entity.AuthTokens
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The Authenticator's tokens: read once through the loader, then kept. setToken runs one block at
 * a time, so concurrent 401s refresh one after another; a block that yields null leaves nothing
 * kept and the next loadToken asks the loader again.
 */
internal class AuthTokensQueue(private val loader: suspend () -> AuthTokens?) {

    private val mutex = Mutex()

    @Volatile
    private var tokens: AuthTokens? = null

    suspend fun loadToken(): AuthTokens? = tokens ?: loader().also { tokens = it }

    suspend fun setToken(block: suspend () -> AuthTokens?): AuthTokens? = mutex.withLock {
        block().also { tokens = it }
    }

    fun clearToken() {
        tokens = null
    }
}
