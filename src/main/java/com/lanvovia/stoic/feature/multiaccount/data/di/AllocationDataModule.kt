/*
 * Registers, in the app scope, the allocation network API, its persistence and the repository that
 * combines them with the cache registry. Each binding is scoped, so one instance is shared within
 * that scope.
 */
package com.lanvovia.stoic.feature.multiaccount.data.di

import com.lanvovia.stoic.core.data.api.di.v3ApiRetrofitQualifier
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.feature.multiaccount.data.AllocationPersistence
import com.lanvovia.stoic.feature.multiaccount.data.AllocationPersistenceImpl
import com.lanvovia.stoic.feature.multiaccount.data.AllocationRepositoryImpl
import com.lanvovia.stoic.feature.multiaccount.data.network.AllocationApi
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationRepository
import com.lanvovia.stoic.lib.cacheregistry.api.CacheRegistry
import retrofit2.Retrofit

val allocationDataModule = scopedModule(appScope) {

    scoped<AllocationApi> {
        // The API is built from the Retrofit instance registered under the v3 qualifier, so its
        // endpoints resolve against that client's configuration.
        get<Retrofit>(v3ApiRetrofitQualifier).create(AllocationApi::class.java)
    }

    scoped<AllocationPersistence> {
        AllocationPersistenceImpl()
    }

    scoped<AllocationRepository> {
        AllocationRepositoryImpl(
            get<AllocationApi>(),
            get<AllocationPersistence>(),
            get<CacheRegistry>()
        )
    }
}
