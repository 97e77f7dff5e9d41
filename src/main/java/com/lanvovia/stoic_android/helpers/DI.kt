/*
 * Wires the app's Koin modules: the HTTP stack, JSON settings, Retrofit service bindings, image
 * loading and the legacy data store. The OkHttpClient.Builder is a factory, so each consumer gets
 * a fresh builder with its own interceptor list. The shared client and each Retrofit instance are
 * built from such a builder. The Coil client takes another fresh builder and strips interceptors
 * without touching the main client. Service bindings pick a mock or a Retrofit proxy from Config
 * flags, and saved users or sessions are mirrored into LegacyAuthPreferences.
 */
package com.lanvovia.stoic_android.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.lanvovia.helpers.Config
import com.lanvovia.helpers.Debug
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.model.RealmDispatcher
import com.lanvovia.model.Session
import com.lanvovia.model.base.BaseModel
import com.lanvovia.model.preferences.LegacyAuthPreferences
import com.lanvovia.model.preferences.setBlocking
import com.lanvovia.network.HeadersInterceptor
import com.lanvovia.network.StoicRetrofitApi
import com.lanvovia.stoic.auth.data.LegacyAuthPreferencesProxy
import com.lanvovia.stoic.core.data.api.di.baseUrlQualifier
import com.lanvovia.stoic.core.data.api.di.baseUrlV3Qualifier
import com.lanvovia.stoic.core.data.api.di.binanceFastApiUrlQualifier
import com.lanvovia.stoic.core.data.api.di.coinbaseOAuthApiUrlQualifier
import com.lanvovia.stoic.core.data.api.di.jsonForV3Api
import com.lanvovia.stoic.core.data.api.di.v3ApiRetrofitQualifier
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic_android.BuildConfig
import com.lanvovia.stoic_android.helpers.mockApi.BinancePayMockApi
import com.lanvovia.stoic_android.helpers.mockApi.ExperimentMockApi
import com.lanvovia.stoic_android.helpers.mockApi.RemoteConfigMockProvider
import com.lanvovia.stoic_android.logic.FirebaseRemoteConfigProvider
import com.lanvovia.stoic_android.logic.LegacyAuthPreferencesProxyImpl
import com.lanvovia.stoic_android.logic.RemoteConfigProvider
import com.lanvovia.stoic_android.router.ActivityStarter
import com.lanvovia.stoic_android.utilities.GlideImageLoader
import com.lanvovia.stoic_android.utilities.ImageLoader
import com.lanvovia.stoic_android.utilities.RefreshTokenInterceptor
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.io.File
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The backend's address; the system property stoic.backend (such as the stand-in backend's URL)
 * replaces it.
 */
private val backendUrl: String get() = System.getProperty("stoic.backend") ?: "https://api.service.example"

/**
 * Root-scope bindings for the HTTP stack. Factories rebuild their value on every get, and singles
 * build once on first use.
 */
val networkModule: Module = module {
    single<LegacyAuthPreferencesProxy> { LegacyAuthPreferencesProxyImpl() }

    // Each resolution builds a new Dispatcher and builder, so edits a consumer makes to its
    // builder stay local to it.
    factory {
        val dispatcher = Dispatcher().apply {
            // OkHttp's default per-host limit is 5, so raising maxRequestsPerHost to 64 lets up to
            // 64 calls to the one backend host run at once.
            maxRequests = 64
            maxRequestsPerHost = 64
        }
        // Interceptors run in the order added: headers first, then token refresh, then any
        // Debug-supplied ones. All three timeouts are 60 s.
        OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .addInterceptor(HeadersInterceptor)
            .addInterceptor(RefreshTokenInterceptor)
            .writeTimeout(60000L, TimeUnit.MILLISECONDS)
            .readTimeout(60000L, TimeUnit.MILLISECONDS)
            .connectTimeout(60000L, TimeUnit.MILLISECONDS)
            .apply {
                // Whatever Debug exposes is passed through map into the matching add method, so
                // network and application interceptors go to separate chains.
                Debug.okHttpNetworkInterceptor.map(this::addNetworkInterceptor)
                Debug.okHttpInterceptor.map(this::addInterceptor)
                if (BuildConfig.RELEASE) {
                    addInterceptor(
                        HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                            override fun log(message: String) {
                                Log.d("OkHttp", message)
                            }
                        }).apply { level = HttpLoggingInterceptor.Level.BASIC }
                    )
                }
            }
    }

    // The one shared client, built once from the first builder resolved.
    single {
        val okHttpClientBuilder: OkHttpClient.Builder = get()
        okHttpClientBuilder.build()
    }

    // Default JSON: unknown keys are ignored, defaults are encoded and null properties are written
    // out. With coerceInputValues, a null for a non-null field with a default, or an unknown enum
    // value, falls back to the default.
    single {
        Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
            explicitNulls = true
            coerceInputValues = true
        }
    }

    single(jsonForV3Api) {
        Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
            // Differs from the default Json only here, so V3 request bodies omit null properties
            // instead of sending explicit nulls.
            explicitNulls = false
            coerceInputValues = true
        }
    }

    // Shared Retrofit setup, without a base URL or converter. It is a factory, so each Retrofit
    // below adds its converter to its own builder.
    factory {
        val okHttpClient: OkHttpClient = get()

        Retrofit.Builder()
            .client(okHttpClient)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .validateEagerly(true)
    }

    factory<String>(baseUrlQualifier) { "$backendUrl/api/" }
    factory<String>(baseUrlV3Qualifier) { "$backendUrl/stoic/api/" }
    factory<String>(binanceFastApiUrlQualifier) { "$backendUrl/binance-fa/api/" }
    factory<String>(coinbaseOAuthApiUrlQualifier) { "$backendUrl/coinbase-oauth/api/" }

    // Unqualified Retrofit: the main base URL, the default Json and a JSON converter.
    factory {
        val url: String = get(baseUrlQualifier)
        val json: Json = get()

        val builder: Retrofit.Builder = get()
        val mediaType = "application/json".toMediaType()
        val converterFactory = json.asConverterFactory(mediaType)

        val builderWithConverter = builder.addConverterFactory(converterFactory)

        builderWithConverter
            .baseUrl(url).build()
    }

    // Each get builds a new Retrofit and proxy, since both bindings are factories.
    factory { get<Retrofit>().create(StoicRetrofitApi::class.java) }
    factory { get<Retrofit>().create(StoicRetrofitApi.Deposits::class.java) }
    // The mocks answer while their Config switches are on
    factory<StoicRetrofitApi.Experiments> {
        // Config is read on every resolution, so flipping the switch changes what later injections
        // receive.
        if (Config.mockExperimentsApi) ExperimentMockApi() else get<Retrofit>().create(StoicRetrofitApi.Experiments::class.java)
    }
    factory<StoicRetrofitApi.BinancePay> {
        if (Config.mockBinancePayApi) BinancePayMockApi() else get<Retrofit>().create(StoicRetrofitApi.BinancePay::class.java)
    }

    // For Coil images loader
    single<OkHttpClient>(named("Coil")) {
        // Disk cache of 10 × 1024 × 1024 = 10,485,760 bytes under the app cache dir; mkdirs makes
        // sure the directory exists before Cache uses it.
        val contextWrapper: Context = get()
        val httpCacheDirectory = File(contextWrapper.cacheDir, "okhttp_coil_cache").apply { mkdirs() }
        val cacheSize = 10L * 1024 * 1024 // 10 MB
        val cache = Cache(httpCacheDirectory, cacheSize)
        val okHttpClientBuilder: OkHttpClient.Builder = get<OkHttpClient.Builder>().getUnsafeOkHttpClient()
        okHttpClientBuilder.cache(cache)

        // Image requests go without the logging, token refresh and header interceptors
        val interceptorsToDelete: MutableList<Interceptor> = mutableListOf()
        // filterIsInstance matches by type, so this finds the interceptors added to the fresh
        // builder above.
        interceptorsToDelete.addAll(
            okHttpClientBuilder
                .interceptors()
                .filterIsInstance<HttpLoggingInterceptor>()
        )
        interceptorsToDelete.addAll(
            okHttpClientBuilder
                .interceptors()
                .filterIsInstance<RefreshTokenInterceptor>()
        )
        interceptorsToDelete.addAll(
            okHttpClientBuilder
                .interceptors()
                .filterIsInstance<HeadersInterceptor>()
        )
        // Removing from interceptors() edits this builder's own list, which the factory made
        // fresh, so the shared client keeps all three.
        okHttpClientBuilder.interceptors().removeAll(interceptorsToDelete)

        okHttpClientBuilder.build()
    }
}

/**
 * Bound inside appScope, so each service proxy is made once per scope instance from the Retrofit
 * under v3ApiRetrofitQualifier.
 */
val networkModuleScoped = scopedModule(appScope) {
    scoped {
        get<Retrofit>(v3ApiRetrofitQualifier).create(StoicRetrofitApi.UserV3::class.java)
    }
    scoped {
        get<Retrofit>(v3ApiRetrofitQualifier).create(StoicRetrofitApi.Referral::class.java)
    }
}

val imageModule: Module = module {
    single<ImageLoader> {
        // Context is fetched from StoicKoin's root scope, not through this module's own get.
        val context = StoicKoin.koin.scopeRegistry.rootScope.get<Context>()
        GlideImageLoader(context)
    }
}

/**
 * Application-wide singletons, each created once on first injection.
 */
val appModule: Module = module {
    single<ActivityStarter> {
        ActivityStarterImpl()
    }

    // The legacy models' Realm store; a saved session (or a user's token) is kept as the legacy
    // tokens that AuthTokenPersistence falls back on. "3.6" is the models' schema (token_amount
    // and ExperimentModel).
    single {
        // A user is mirrored only when it carries a token; a session is passed on as is.
        BaseModel(
            onUserSave = { user -> user.token?.let(::saveLegacyTokens) },
            onSessionSave = ::saveLegacyTokens
        ).apply { prepareModel(androidContext(), "3.6") }
    }
    // The mock answers while Config.mockRemoteConfig is on (its default), Firebase otherwise
    single<RemoteConfigProvider> {
        // Config is read once, when the provider is first resolved, so later flag changes do not
        // swap it.
        if (Config.mockRemoteConfig) RemoteConfigMockProvider() else FirebaseRemoteConfigProvider()
    }
    single<RealmDispatcher> {
        object : RealmDispatcher {
            /**
             * One thread backs the dispatcher, so all Realm work sent through it runs one task at
             * a time. The single binding keeps one executor for the app's lifetime.
             */
            override val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        }
    }
}

/**
 * Each token is written on its own; a null one is skipped and leaves the stored value as it was. A
 * session with only an access token, for example, keeps the old refresh token.
 */
private fun saveLegacyTokens(session: Session) {
    session.access_token?.let { LegacyAuthPreferences.accessToken.setBlocking(it) }
    session.refresh_token?.let { LegacyAuthPreferences.refreshToken.setBlocking(it) }
}

private fun OkHttpClient.Builder.getUnsafeOkHttpClient(): OkHttpClient.Builder {
    try {
        // Create a trust manager that does not validate certificate chains
        val trustAllCerts = arrayOf<TrustManager>(
            object : X509TrustManager {
                @SuppressLint("TrustAllX509TrustManager")
                override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}

                @SuppressLint("TrustAllX509TrustManager")
                override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}

                override fun getAcceptedIssuers(): Array<X509Certificate> {
                    return arrayOf()
                }
            }
        )

        // Install the all-trusting trust manager
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, trustAllCerts, SecureRandom())

        // Create an ssl socket factory with our all-trusting manager
        val sslSocketFactory = sslContext.socketFactory

        val builder = this
        builder.sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
        builder.hostnameVerifier { _, _ -> true }

        return builder
    } catch (e: Exception) {
        throw RuntimeException(e)
    }
}
