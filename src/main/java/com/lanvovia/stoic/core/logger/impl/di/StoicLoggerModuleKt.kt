/*
 * Binds StoicLogger to a StoicLoggerImpl inside the module built for appScope.
 */
@file:JvmName("StoicLoggerModuleKt")

package com.lanvovia.stoic.core.logger.impl.di

import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.core.logger.impl.StoicLoggerImpl

val stoicLoggerModule = scopedModule(appScope) {
    scoped<StoicLogger> { StoicLoggerImpl() }
}
