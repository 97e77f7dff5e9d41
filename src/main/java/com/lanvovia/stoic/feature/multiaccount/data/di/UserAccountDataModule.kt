/*
 * Registers the multi-account feature's network services, persistence objects, connectors and
 * repositories as Koin definitions within appScope. Retrofit interfaces come from one of three
 * qualified Retrofit instances, chosen per service by its qualifier. Persistence implementations
 * take no constructor arguments. Repositories and connectors pull their collaborators from the
 * scope by type through get(). Koin resolves these lazily on first request, so the order of
 * declarations in the block does not matter.
 */
package com.lanvovia.stoic.feature.multiaccount.data.di

import com.lanvovia.stoic.core.data.api.di.binanceFastApiRetrofitQualifier
import com.lanvovia.stoic.core.data.api.di.coinbaseOAuthRetrofitQualifier
import com.lanvovia.stoic.core.data.api.di.v3ApiRetrofitQualifier
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.feature.multiaccount.data.BinanceFastApiConnector
import com.lanvovia.stoic.feature.multiaccount.data.CoinbaseOAuthApiConnector
import com.lanvovia.stoic.feature.multiaccount.data.ExchangesPersistence
import com.lanvovia.stoic.feature.multiaccount.data.ExchangesPersistenceImpl
import com.lanvovia.stoic.feature.multiaccount.data.ExchangesRepositoryImpl
import com.lanvovia.stoic.feature.multiaccount.data.MultiaccountRepositoryImpl
import com.lanvovia.stoic.feature.multiaccount.data.StrategiesPersistence
import com.lanvovia.stoic.feature.multiaccount.data.StrategiesPersistenceImpl
import com.lanvovia.stoic.feature.multiaccount.data.StrategiesRepositoryImpl
import com.lanvovia.stoic.feature.multiaccount.data.UserAccountsMetadataPersistence
import com.lanvovia.stoic.feature.multiaccount.data.UserAccountsMetadataPersistenceImpl
import com.lanvovia.stoic.feature.multiaccount.data.UserAccountsPersistence
import com.lanvovia.stoic.feature.multiaccount.data.UserAccountsPersistenceImpl
import com.lanvovia.stoic.feature.multiaccount.data.network.BinanceFastApi
import com.lanvovia.stoic.feature.multiaccount.data.network.CoinbaseFastApi
import com.lanvovia.stoic.feature.multiaccount.data.network.ExchangesApi
import com.lanvovia.stoic.feature.multiaccount.data.network.StrategiesApi
import com.lanvovia.stoic.feature.multiaccount.data.network.UserAccountApi
import com.lanvovia.stoic.feature.multiaccount.domain.ExchangesRepository
import com.lanvovia.stoic.feature.multiaccount.domain.IBinanceFastApiConnector
import com.lanvovia.stoic.feature.multiaccount.domain.ICoinbaseOAuthApiConnector
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesRepository
import org.koin.core.module.Module
import retrofit2.Retrofit

/**
 * Each scoped definition yields one instance per scope instance, created the first time it is
 * requested and then reused for later requests in that scope.
 */
val userAccountDataModule: Module = scopedModule(appScope){
    // Retrofit.create returns a proxy implementing the interface; the qualifier selects which
    // registered Retrofit (and thus which base configuration) backs it, and a missing qualified
    // Retrofit fails only when this service is first resolved.
    scoped<UserAccountApi> { get<Retrofit>(v3ApiRetrofitQualifier).create(UserAccountApi::class.java) }
    scoped<UserAccountsPersistence> { UserAccountsPersistenceImpl() }
    scoped<UserAccountsMetadataPersistence> { UserAccountsMetadataPersistenceImpl() }
    // The four get() calls infer their types from the constructor's parameter types.
    scoped<MultiaccountRepository> { MultiaccountRepositoryImpl(get(), get(), get(), get()) }
    scoped<IBinanceFastApiConnector> { BinanceFastApiConnector(get()) }
    scoped<ICoinbaseOAuthApiConnector> { CoinbaseOAuthApiConnector(get()) }
    scoped<StrategiesApi> { get<Retrofit>(v3ApiRetrofitQualifier).create(StrategiesApi::class.java) }
    scoped<ExchangesApi> { get<Retrofit>(v3ApiRetrofitQualifier).create(ExchangesApi::class.java) }
    // Uses a separate qualified Retrofit rather than the v3 one, so BinanceFastApi and
    // CoinbaseFastApi calls go through their own configured clients.
    scoped<BinanceFastApi> { get<Retrofit>(binanceFastApiRetrofitQualifier).create(BinanceFastApi::class.java) }
    scoped<CoinbaseFastApi> { get<Retrofit>(coinbaseOAuthRetrofitQualifier).create(CoinbaseFastApi::class.java) }
    // Any definition in this scope that asks for this persistence type receives this same
    // instance, so state it holds is shared across those consumers.
    scoped<StrategiesPersistence> { StrategiesPersistenceImpl() }
    scoped<ExchangesPersistence> { ExchangesPersistenceImpl() }
    scoped<StrategiesRepository> { StrategiesRepositoryImpl(get(), get(), get()) }
    scoped<ExchangesRepository> { ExchangesRepositoryImpl(get(), get(), get()) }
}
