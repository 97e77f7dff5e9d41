/*
 * Forwards every OkHttp interception to the Authenticator from the app-scoped Koin container.
 */
package com.lanvovia.stoic_android.utilities

import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.stoic.auth.data.authenticator.Authenticator
import com.lanvovia.stoic.core.domain.api.appScope
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

@Deprecated("use Authenticator directly")
internal object RefreshTokenInterceptor : Interceptor {

    /**
     * Resolved on first use, so the Koin app scope must be ready before the first request passes
     * through.
     */
    private val authenticator by lazy {
        StoicKoin.koin.appScope().get<Authenticator>()
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        authenticator.intercept(chain)

    class CannotRefreshTokenException(cause: Throwable? = null) : IOException(cause)
}
