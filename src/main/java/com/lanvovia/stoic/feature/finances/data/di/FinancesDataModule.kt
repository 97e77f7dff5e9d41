/*
 * Registers the finances data dependencies under appScope: a Retrofit-generated API, a persistence
 * implementation and a repository that combines them with the user repository and a cache
 * registry.
 */
package com.lanvovia.stoic.feature.finances.data.di

import com.lanvovia.stoic.core.data.api.di.v3ApiRetrofitQualifier
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.feature.finances.data.FinancesPersistence
import com.lanvovia.stoic.feature.finances.data.FinancesPersistenceImpl
import com.lanvovia.stoic.feature.finances.data.FinancesRepositoryImpl
import com.lanvovia.stoic.feature.finances.data.network.FinancesApi
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.user.domain.UserRepository
import com.lanvovia.stoic.lib.cacheregistry.api.CacheRegistry
import retrofit2.Retrofit

val financesDataModule = scopedModule(appScope) {
    // The client is generated from the Retrofit instance tagged with the v3 qualifier, so it uses
    // that instance's base URL and converters.
    scoped<FinancesApi> {
        get<Retrofit>(v3ApiRetrofitQualifier)
            .create(FinancesApi::class.java)
    }
    // Bound to the domain interface, so callers never see the implementation's four collaborators.
    scoped<FinancesRepository> {
        FinancesRepositoryImpl(
            financesApi = get<FinancesApi>(),
            financesPersistence = get<FinancesPersistence>(),
            userRepository = get<UserRepository>(),
            cacheRegistry = get<CacheRegistry>()
        )
    }
    // Built with no arguments and takes nothing from the graph.
    scoped<FinancesPersistence> {
        FinancesPersistenceImpl()
    }
}
