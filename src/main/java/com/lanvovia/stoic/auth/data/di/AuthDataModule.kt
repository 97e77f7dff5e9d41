/*
 * Registers the auth data layer in the app scope as a Koin module, so each binding is created once
 * per scope and reused. An authorized OkHttp client and Retrofit are built by copying the
 * unauthorized ones and adding the Authenticator as an interceptor. The API services, token
 * persistence and repositories are bound on top of these.
 */
package com.lanvovia.stoic.auth.data.di

import com.lanvovia.stoic.auth.data.AuthRepositoryImpl
import com.lanvovia.stoic.auth.data.AuthTokenPersistence
import com.lanvovia.stoic.auth.data.AuthTokenPersistenceImpl
import com.lanvovia.stoic.auth.data.LegacyAuthPreferencesProxy
import com.lanvovia.stoic.auth.data.SessionRepositoryImpl
import com.lanvovia.stoic.auth.data.authenticator.Authenticator
import com.lanvovia.stoic.auth.data.network.AuthApiV3
import com.lanvovia.stoic.auth.data.network.SessionApi
import com.lanvovia.stoic.auth.domain.AuthRepository
import com.lanvovia.stoic.auth.domain.SessionLifecycleListener
import com.lanvovia.stoic.auth.domain.SessionRepository
import com.lanvovia.stoic.core.data.api.di.unauthorizedHttpClient
import com.lanvovia.stoic.core.data.api.di.unauthorizedRetrofit
import com.lanvovia.stoic.core.data.api.di.v3ApiUnauthorizedRetrofitQualifier
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.encryptedAppPreference
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.lib.preference.api.AppPreference
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import retrofit2.Retrofit

/**
 * These qualifiers keep the authorized client and Retrofit apart from the unauthorized instances
 * of the same types.
 */
val authorizedHttpClient: StringQualifier = named("authorizedHttpClient")
val authorizedRetrofit: StringQualifier = named("authorizedRetrofit")

val authDataModule: Module = scopedModule(appScope) {
    scoped { com.lanvovia.stoic.auth.data.authenticator.Authenticator(get(), get(), get<StoicLogger>()) }
    // newBuilder copies the unauthorized client's settings into a new client, so adding the
    // interceptor leaves the unauthorized client unchanged.
    scoped(authorizedHttpClient) { get<OkHttpClient>(unauthorizedHttpClient).newBuilder().addInterceptor(get<com.lanvovia.stoic.auth.data.authenticator.Authenticator>()).build() }
    scoped(authorizedRetrofit) { get<Retrofit>(unauthorizedRetrofit).newBuilder().client(get<OkHttpClient>(authorizedHttpClient)).build() }
    // Both APIs come from the unauthorized v3 Retrofit, so their calls do not pass through the
    // Authenticator interceptor.
    scoped { get<Retrofit>(v3ApiUnauthorizedRetrofitQualifier).create(AuthApiV3::class.java) }
    scoped { get<Retrofit>(v3ApiUnauthorizedRetrofitQualifier).create(SessionApi::class.java) }
    // Tokens are read from the encrypted preference, with the legacy proxy passed alongside it.
    scoped<com.lanvovia.stoic.auth.data.AuthTokenPersistence> { com.lanvovia.stoic.auth.data.AuthTokenPersistenceImpl(get<AppPreference>(encryptedAppPreference), get<LegacyAuthPreferencesProxy>()) }
    scoped<AuthRepository> { AuthRepositoryImpl(get<AuthApiV3>()) }
    // The listener and Authenticator are wrapped in lazy, so they are only resolved when the
    // repository first reads them.
    scoped<SessionRepository> { SessionRepositoryImpl(get<SessionApi>(), get<com.lanvovia.stoic.auth.data.AuthTokenPersistence>(), lazy { get<SessionLifecycleListener>() }, lazy { get<com.lanvovia.stoic.auth.data.authenticator.Authenticator>() }) }
}
