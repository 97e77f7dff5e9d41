/*
 * Registers both payment APIs and the payment repository as scoped singletons in the application
 * scope. Both API interfaces are built from the Retrofit instance qualified as authorizedRetrofit.
 * The repository is then assembled from those APIs plus CacheRegistry and UserRepository, which
 * must be registered elsewhere.
 */
package com.lanvovia.stoic.feature.payment.data.di

import com.lanvovia.stoic.auth.data.di.authorizedRetrofit
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.feature.payment.data.CryptoPayApi
import com.lanvovia.stoic.feature.payment.data.PaddleApi
import com.lanvovia.stoic.feature.payment.data.PaymentRepositoryImpl
import com.lanvovia.stoic.feature.payment.domain.PaymentRepository
import com.lanvovia.stoic.feature.user.domain.UserRepository
import com.lanvovia.stoic.lib.cacheregistry.api.CacheRegistry
import retrofit2.Retrofit

val paymentDataModule = scopedModule(appScope) {

    // Uses the qualified Retrofit; an unqualified get would resolve a different Retrofit
    // definition, if one exists.
    scoped<PaddleApi> {
        get<Retrofit>(authorizedRetrofit)
            .create(PaddleApi::class.java)
    }

    scoped<CryptoPayApi> {
        get<Retrofit>(authorizedRetrofit)
            .create(CryptoPayApi::class.java)
    }

    // Dependencies are resolved when PaymentRepository is first requested.
    scoped<PaymentRepository> {
        PaymentRepositoryImpl(
            paddleApi = get<PaddleApi>(),
            cryptoPayApi = get<CryptoPayApi>(),
            cacheRegistry = get<CacheRegistry>(),
            userRepository = get<UserRepository>()
        )
    }
}
