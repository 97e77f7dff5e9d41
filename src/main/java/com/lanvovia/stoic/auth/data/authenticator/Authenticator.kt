package com.lanvovia.stoic.auth.data.authenticator

import com.lanvovia.stoic.auth.data.AuthTokenPersistence
import com.lanvovia.stoic.auth.domain.SessionRepository
import com.lanvovia.stoic.auth.domain.entity.AuthTokens
import com.lanvovia.stoic.auth.domain.entity.RefreshToken
import com.lanvovia.stoic.core.logger.api.loge
import com.lanvovia.stoic.core.logger.api.logw
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.github.michaelbull.result.getOrThrow
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly

/**
 * OkHttp interceptor that adds a bearer token to each request and, on a 401, refreshes the tokens
 * and retries until a response is not 401 or a refresh fails.
 */
class Authenticator(
    private val persistence: AuthTokenPersistence,
    private val sessionRepository: SessionRepository,
    private val logger: StoicLogger
) : Interceptor {

    /**
     * The holder is built with persistence::read as its loading function.
     */
    private val authTokensHolder = AuthTokensQueue(persistence::read)

    /**
     * Returns true only when the block hands setToken a non-null token pair; any exception,
     * including getOrThrow on a failed result, is logged and becomes null, so the result is false.
     */
    private suspend fun refreshToken(): Boolean {
        val result = authTokensHolder.setToken {
            try {
                // With no stored tokens, the refresh is still attempted using RefreshToken.Empty.
                val refreshToken = authTokensHolder.loadToken()?.refreshToken ?: RefreshToken.Empty
                val tokens = sessionRepository.refresh(refreshToken).getOrThrow()
                // Tokens are saved before being returned from the block.
                persistence.save(tokens)
                tokens
            } catch (ex: Exception) {
                loge(ex) { "Token refresh failure" }
                null
            }
        }
        return result != null
    }

    private suspend fun addAuthHeaders(originRequest: Request): Request {
        // Without tokens the request goes out unchanged, with no Authorization header.
        val authTokens = authTokensHolder.loadToken() ?: return originRequest

        return originRequest
            .newBuilder()
            .header(
                "Authorization",
                "Bearer ${authTokens.accessToken.value}"
            )
            .build()
    }

    suspend fun updateAuthTokens(authTokens: AuthTokens) {
        authTokensHolder.setToken { authTokens }
    }

    /**
     * runBlocking lets the suspend helpers run inside OkHttp's synchronous intercept, blocking the
     * calling thread until they finish.
     */
    override fun intercept(chain: Interceptor.Chain): Response = runBlocking {
        val originRequest = addAuthHeaders(chain.request())

        var response = chain.proceed(originRequest)

        return@runBlocking if (response.code == 401) {
            // The bearer token is left out of the logged headers
            logw {
                "${originRequest.url} is 401 try to refresh.\nHeaders: ${
                    originRequest.headers.filterNot { it.first.equals("Authorization", ignoreCase = true) }.joinToString("")
                }"
            }
            while (refreshToken()) {
                // The previous 401 response is closed before proceeding again, so its body is
                // released.
                response.closeQuietly()
                // The header is rebuilt from chain.request(), the request without the old token,
                // so the refreshed token is the one sent.
                response = chain.proceed(addAuthHeaders(chain.request()))
                if (response.code != 401) {
                    return@runBlocking response
                } else {
                    logw {
                        "${originRequest.url} is 401 try to refresh.\nHeaders: ${
                            originRequest.headers.filterNot { it.first.equals("Authorization", ignoreCase = true) }.joinToString("")
                        }"
                    }
                }
            }

            // Reached only when a refresh fails; the last 401 response is returned after the
            // tokens and session are dropped.
            authTokensHolder.clearToken()
            sessionRepository.drop()

            response
        } else {
            response
        }
    }

}
