/*
 * Registers in the app scope a factory that builds a new AllocationModel from the scope's logger
 * and allocation repository on each request.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.di

import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationModel
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationRepository

val allocationDomainModule = scopedModule(appScope) {
    factory { AllocationModel(get<StoicLogger>(), get<AllocationRepository>()) }
}
