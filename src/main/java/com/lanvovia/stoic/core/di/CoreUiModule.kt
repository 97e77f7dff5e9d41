/*
 * Registers one ViewModelStore per application scope instance, so everything resolved from that
 * scope shares it.
 */
package com.lanvovia.stoic.core.di

import com.lanvovia.stoic.core.basescreen.ViewModelStore
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import org.koin.core.module.Module

val coreUiModule: Module = scopedModule(appScope) {
    scoped { ViewModelStore() }
}
