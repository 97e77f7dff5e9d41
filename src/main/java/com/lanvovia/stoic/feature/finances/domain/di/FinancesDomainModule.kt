/*
 * Registers FinancesModel in the app-scoped module, resolving its logger and repository from the
 * same container.
 */
package com.lanvovia.stoic.feature.finances.domain.di

import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.feature.finances.domain.FinancesModel

val financesDomainModule = scopedModule(appScope) {

    factory {
        FinancesModel(logger = get(), repository = get())
    }
}
