/*
 * Registers app-scoped dependency definitions for the data layer: two preference stores and the
 * HTTP stack. One OkHttpClient, with shared headers, debug interceptors, a wider dispatcher and
 * 60-second timeouts, backs both unauthorized Retrofit instances. Every Retrofit gets a kotlinx
 * JSON converter and a Result call adapter that logs and converts errors; the four v3-style ones
 * start from an injected Retrofit.Builder and differ mainly in base URL. Definitions resolve
 * lazily inside appScope, so Context, Json, StoicLogger, Retrofit.Builder and the qualified URL
 * strings must be resolvable there.
 */
package com.lanvovia.stoic.core.data.impl.di

import android.content.Context
import com.lanvovia.helpers.Debug
import com.lanvovia.network.HeadersInterceptor
import com.lanvovia.stoic.core.data.api.di.baseUrlQualifier
import com.lanvovia.stoic.core.data.api.di.baseUrlV3Qualifier
import com.lanvovia.stoic.core.data.api.di.binanceFastApiRetrofitQualifier
import com.lanvovia.stoic.core.data.api.di.binanceFastApiUrlQualifier
import com.lanvovia.stoic.core.data.api.di.coinbaseOAuthApiUrlQualifier
import com.lanvovia.stoic.core.data.api.di.coinbaseOAuthRetrofitQualifier
import com.lanvovia.stoic.core.data.api.di.jsonForV3Api
import com.lanvovia.stoic.core.data.api.di.unauthorizedHttpClient
import com.lanvovia.stoic.core.data.api.di.unauthorizedRetrofit
import com.lanvovia.stoic.core.data.api.di.v3ApiRetrofitQualifier
import com.lanvovia.stoic.core.data.api.di.v3ApiUnauthorizedRetrofitQualifier
import com.lanvovia.stoic.core.data.impl.network.ErrorConverterImpl
import com.lanvovia.stoic.core.data.impl.network.ResultCallAdapterFactory
import com.lanvovia.stoic.core.domain.api.appPreference
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.encryptedAppPreference
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.lib.preference.api.AppPreference
import com.lanvovia.stoic.lib.preference.impl.AndroidAppPreference
import com.lanvovia.stoic.lib.preference.impl.AndroidEncryptedAppPreference
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

val coreDataModule = scopedModule(appScope) {

    // Both stores are bound as AppPreference, so callers pick one only by its qualifier; the
    // different names keep the plain and encrypted stores apart.
    scoped<AppPreference>(appPreference) {
        AndroidAppPreference(get<Context>(), name = "config")
    }

    scoped<AppPreference>(encryptedAppPreference) {
        AndroidEncryptedAppPreference(get<Context>(), name = "private-config")
    }

    scoped<OkHttpClient>(unauthorizedHttpClient) {
        OkHttpClient.Builder().apply {
            // Application interceptors run in the order added, so the debug interceptors below see
            // the headers this one adds.
            addInterceptor(HeadersInterceptor)
            // Network interceptors run per network request, after the connection is chosen, and
            // see the request as actually sent.
            Debug.okHttpNetworkInterceptor.forEach(::addNetworkInterceptor)
            Debug.okHttpInterceptor.forEach(::addInterceptor)
            val dispatcher = Dispatcher()
            // OkHttp allows only 5 concurrent requests per host by default; raising it to 64 lets
            // every concurrent call go to a single backend host.
            dispatcher.maxRequests = 64
            dispatcher.maxRequestsPerHost =
                64
            dispatcher(dispatcher)
            // 60000 ms is 60 s for each phase, six times OkHttp's 10-second default.
            writeTimeout(60000L, TimeUnit.MILLISECONDS)
            readTimeout(60000L, TimeUnit.MILLISECONDS)
            connectTimeout(60000L, TimeUnit.MILLISECONDS)
        }.build()
    }

    // Built from a fresh Builder with the unqualified Json, unlike the v3 instances that use
    // jsonForV3Api.
    scoped<Retrofit>(unauthorizedRetrofit) {
        Retrofit.Builder()
            .baseUrl(get<String>(baseUrlQualifier))
            .client(get<OkHttpClient>(unauthorizedHttpClient))
            .addConverterFactory(
                get<Json>().asConverterFactory(
                    "application/json".toMediaType()
                )
            )
            .addCallAdapterFactory(
                ResultCallAdapterFactory.create(
                    get<StoicLogger>(),
                    ErrorConverterImpl(get())::convert
                )
            )
            .build()
    }

    scoped<Retrofit>(v3ApiRetrofitQualifier) {
        // No client is set here, so the call uses whatever client the injected builder holds, or
        // Retrofit's default OkHttpClient if it holds none.
        get<Retrofit.Builder>()
            .addConverterFactory(
                get<Json>(jsonForV3Api).asConverterFactory(
                    "application/json".toMediaType()
                )
            )
            .addCallAdapterFactory(
                ResultCallAdapterFactory.create(
                    get<StoicLogger>(),
                    ErrorConverterImpl(get())::convert
                )
            )
            .baseUrl(get<String>(baseUrlV3Qualifier))
            .build()
    }

    // Same converter and adapter setup as the v3 instance; only the base URL differs.
    scoped<Retrofit>(binanceFastApiRetrofitQualifier) {
        get<Retrofit.Builder>()
            .addConverterFactory(
                get<Json>(jsonForV3Api).asConverterFactory(
                    "application/json".toMediaType()
                )
            )
            .addCallAdapterFactory(
                ResultCallAdapterFactory.create(
                    get<StoicLogger>(),
                    ErrorConverterImpl(get())::convert
                )
            )
            .baseUrl(get<String>(binanceFastApiUrlQualifier))
            .build()
    }

    scoped<Retrofit>(coinbaseOAuthRetrofitQualifier) {
        get<Retrofit.Builder>()
            .addConverterFactory(
                get<Json>(jsonForV3Api).asConverterFactory(
                    "application/json".toMediaType()
                )
            )
            .addCallAdapterFactory(
                ResultCallAdapterFactory.create(
                    get<StoicLogger>(),
                    ErrorConverterImpl(get())::convert
                )
            )
            .baseUrl(get<String>(coinbaseOAuthApiUrlQualifier))
            .build()
    }

    // Unlike the other three builder-based instances, this one replaces the builder's client with
    // the unauthorized client, so it still reaches the v3 base URL.
    scoped<Retrofit>(v3ApiUnauthorizedRetrofitQualifier) {
        get<Retrofit.Builder>()
            .addConverterFactory(
                get<Json>(jsonForV3Api).asConverterFactory(
                    "application/json".toMediaType()
                )
            )
            .addCallAdapterFactory(
                ResultCallAdapterFactory.create(
                    get<StoicLogger>(),
                    ErrorConverterImpl(get())::convert
                )
            )
            .baseUrl(get<String>(baseUrlV3Qualifier))
            .client(get<OkHttpClient>(unauthorizedHttpClient))
            .build()
    }
}
