/*
 * Turns the ConnectionBehindPaywall experiment from the repository into a typed
 * ConnectionBehindVariant, and falls back to Disabled when the lookup returns an error.
 */
package com.lanvovia.stoic.feature.abplatform.domain.extension

import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformRepository
import com.lanvovia.stoic.feature.abplatform.domain.entity.ABExperiment
import com.lanvovia.stoic.feature.abplatform.domain.entity.ABExperimentId
import com.github.michaelbull.result.getOr
import com.github.michaelbull.result.map

suspend fun ABPlatformRepository.getConnectionBehindPaywall(): ABExperiment<ConnectionBehindVariant> =
    getExperiment(ABExperimentId.ConnectionBehindPaywall).map { experiment ->
        experiment.copy(
            variant = when (experiment.variant.name) {
                "enabled" -> ConnectionBehindVariant.Enabled
                "disabled" -> ConnectionBehindVariant.Disabled
                else -> ConnectionBehindVariant.Disabled
            }
        ) as ABExperiment<ConnectionBehindVariant>
    }.getOr(
        ABExperiment(
            id = ABExperimentId.ConnectionBehindPaywall,
            variant = ConnectionBehindVariant.Disabled
        )
    )
