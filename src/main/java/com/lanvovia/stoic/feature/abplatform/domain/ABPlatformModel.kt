/*
 * Refreshes user attributes through the repository and, on success, passes each known experiment's
 * variant to analytics, with the work moved onto the IO dispatcher.
 */
package com.lanvovia.stoic.feature.abplatform.domain

import com.lanvovia.stoic.analytics.api.StoicAnalytics
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.core.domain.api.model.ReactiveModel
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.feature.abplatform.domain.entity.ABExperimentId
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.andThen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class ABPlatformModel(
    logger: StoicLogger,
    private val abPlatformRepository: ABPlatformRepository,
    private val stoicAnalytics: StoicAnalytics
) : ReactiveModel(logger = logger) {
    init {
        start()
    }

    /**
     * A repository failure is returned unchanged and analytics is not touched; otherwise the
     * result is whatever updateExperimentsInfo returns.
     */
    suspend fun load(): Result<Unit, AppError> = withContext(Dispatchers.IO) {
        // Unknown ids are dropped before mapping, e.g. ConnectionBehindPaywall with variant "b"
        // plus an Unknown entry yields {"connection_behind_paywall" to "b"}; if an id repeats, the
        // later variant wins.
        abPlatformRepository.updateUserAttributes().andThen { experiments ->
            experiments.filterNot { it.id == ABExperimentId.Unknown }
                .associate { experiment -> experiment.id.value to experiment.variant.name }
                .let { info ->
                    stoicAnalytics.updateExperimentsInfo(info)
                }
        }
    }
}
