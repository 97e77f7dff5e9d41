/*
 * OkHttp interceptor that adds client identification headers only to requests whose host matches
 * the known API hosts or localhost; other requests pass through unchanged. Each matching request
 * gets fixed client values, a device id and a new random correlation id. requireAuth separately
 * marks the login and sign-up paths as needing no authorization.
 */
package com.lanvovia.network

import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.device.DeviceIdProvider
import java.util.UUID
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

object HeadersInterceptor : Interceptor {

    const val X_CLIENT_APP = "X-Client-App"
    const val X_STOIC_CLIENT = "X-Stoic-Client"

    const val X_STOIC_DEVICE_ID = "X-Stoic-Device-Id"
    const val X_Correlation_ID = "X-Correlation-ID"
    const val AUTHORIZATION = "Authorization"

    /**
     * Lazy, so the Koin lookup waits for the first matching request and Koin must be started by
     * then.
     */
    private val deviceUuidProvider: DeviceIdProvider by lazy {
        StoicKoin.koin.appScope().get()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url

        if (!url.isStoicServer()) {
            return chain.proceed(chain.request())
        }

        // addHeader appends rather than replaces, so a header the request already has is sent
        // twice.
        val request = chain.request()
            .newBuilder()
            .addHeader(X_CLIENT_APP, "Android")
            .addHeader(X_STOIC_CLIENT, "android 99.0-0")
            .addHeader(X_STOIC_DEVICE_ID, deviceUuidProvider.get().value)
            .addHeader(X_Correlation_ID, UUID.randomUUID().toString())
            .build()

        return chain.proceed(request)
    }

    /**
     * Host matching is by substring for the two API hosts and by exact match for localhost.
     */
    fun HttpUrl.isStoicServer():Boolean =
        when {
            "api-develop.vendor.example" in host -> true
            "api.vendor.example" in host -> true
            "localhost" == host -> true
            else -> false
        }

    /**
     * Matching is by path suffix, so any prefix before these endpoints still counts as needing no
     * auth.
     */
    fun HttpUrl.requireAuth():Boolean =
        when {
            encodedPath.endsWith("dlink/send_login_email") -> false
            encodedPath.endsWith("dlink/login") -> false
            encodedPath.endsWith("dlink/sign_up") -> false
            else -> true
        }
}
