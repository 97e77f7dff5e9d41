/*
 * Registers the core domain providers as scoped definitions within appScope, so each resolves to
 * one shared instance per scope. The version provider is built from the application Context and
 * the device ID provider from AppPreference, and each dependency is fetched by its qualifier.
 */
package com.lanvovia.stoic.core.domain.impl.di

import android.content.Context
import com.lanvovia.stoic.core.domain.api.appPreference
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.applicationContext
import com.lanvovia.stoic.core.domain.api.device.DeviceIdProvider
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.core.domain.api.version.AppVersionProvider
import com.lanvovia.stoic.core.domain.impl.device.DeviceIdProviderImpl
import com.lanvovia.stoic.core.domain.impl.version.AppVersionProviderImpl
import com.lanvovia.stoic.lib.preference.api.AppPreference

val coreDomainModule = scopedModule(appScope) {
    scoped<AppVersionProvider> {
        // A Context must be registered under the applicationContext qualifier, or this lookup
        // throws when the provider is first resolved.
        val application = get<Context>(applicationContext)
        AppVersionProviderImpl(application)
    }

    scoped<DeviceIdProvider> {
        val pref = get<AppPreference>(appPreference)
        DeviceIdProviderImpl(pref)
    }
}
