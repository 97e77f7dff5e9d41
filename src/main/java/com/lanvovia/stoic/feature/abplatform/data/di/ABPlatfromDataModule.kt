/*
 * Registers the AB platform data layer in the app scope: an API client created from the Retrofit
 * bound under the authorizedRetrofit qualifier, and a repository built from that client, user
 * persistence and a device id provider.
 */
package com.lanvovia.stoic.feature.abplatform.data.di

import com.lanvovia.stoic.auth.data.di.authorizedRetrofit
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.core.domain.api.device.DeviceIdProvider
import com.lanvovia.stoic.feature.abplatform.data.ABPlatformRepositoryImpl
import com.lanvovia.stoic.feature.abplatform.data.network.ABPlatformApi
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformRepository
import com.lanvovia.stoic.feature.user.data.UserPersistence
import retrofit2.Retrofit

val aBPlatformDataModule = scopedModule(appScope) {

    scoped {
        val retrofit = get<Retrofit>(qualifier = authorizedRetrofit)
        retrofit.create(ABPlatformApi::class.java)
    }

    // The binding is typed as the ABPlatformRepository interface, so consumers resolve it by that
    // type rather than by the implementation class.
    scoped<ABPlatformRepository> {
        ABPlatformRepositoryImpl(
            get<ABPlatformApi>(),
            get<UserPersistence>(),
            get<DeviceIdProvider>()
        )
    }
}
