/*
 * Registers ABPlatformModel under the app scope, taking its logger, repository and analytics from
 * other Koin definitions.
 */
package com.lanvovia.stoic.feature.abplatform.domain.di

import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.analytics.api.StoicAnalytics
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformModel
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformRepository
import org.koin.core.module.Module

public val aBPlatformDomainModule: Module = scopedModule(appScope) {
    // A factory builds a new model on every request, so its init block, and with it start(), runs
    // each time one is injected.
    factory {
        ABPlatformModel(
            logger = get<StoicLogger>(),
            abPlatformRepository = get<ABPlatformRepository>(),
            stoicAnalytics = get<StoicAnalytics>()
        )
    }
}
