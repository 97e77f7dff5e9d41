/*
 * Registers this package's bindings in the Koin app scope: the session lifecycle listener, built
 * from five injected dependencies, and the legacy user-store proxy.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.stoic.auth.domain.LegacyUserStoreProxy
import com.lanvovia.stoic.auth.domain.SessionLifecycleListener
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule

import org.koin.core.module.Module

val stoicLogicModule: Module = scopedModule(appScope) {
    scoped<SessionLifecycleListener> { SessionLifecycleListenerImpl(get(), get(), get(), get(), get()) }
    scoped<LegacyUserStoreProxy> { LegacyUserStoreProxyImpl() }
}
