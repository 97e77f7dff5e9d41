/*
 * Registers the user feature's data-layer bindings in appScope. The network API is built from the
 * Retrofit instance tagged v3ApiRetrofitQualifier. The repository is then assembled from that API,
 * the in-memory user persistence and a cache registry.
 */
package com.lanvovia.stoic.feature.user.data.di

import com.lanvovia.stoic.core.data.api.di.v3ApiRetrofitQualifier
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.encryptedAppPreference
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.feature.user.data.OfflineUserPersistence
import com.lanvovia.stoic.feature.user.data.OfflineUserPersistenceImpl
import com.lanvovia.stoic.feature.user.data.UserPersistence
import com.lanvovia.stoic.feature.user.data.UserPersistenceImpl
import com.lanvovia.stoic.feature.user.data.UserRepositoryImpl
import com.lanvovia.stoic.feature.user.data.network.UserApi
import com.lanvovia.stoic.feature.user.domain.UserRepository
import retrofit2.Retrofit

val userDataModule = scopedModule(appScope) {
    scoped<UserApi> {
        val retrofit = get<Retrofit>(qualifier = v3ApiRetrofitQualifier)
        retrofit.create(UserApi::class.java)
    }

    // The offline store is given the encrypted preferences instance, not a plain one, and the
    // shared JSON serializer.
    scoped<OfflineUserPersistence> {
        OfflineUserPersistenceImpl(
            preferences = get(encryptedAppPreference),
            json = get(),
        )
    }

    scoped<UserPersistence> { UserPersistenceImpl() }

    // Each argument is resolved through get() by its type; cacheRegistry has no binding in this
    // module.
    scoped<UserRepository> {
        UserRepositoryImpl(
            userApi = get(),
            userPersistence = get(),
            cacheRegistry = get(),
        )
    }
}
