/*
 * Defines the domain contract for fetching a single experiment and for refreshing user attributes,
 * which returns the resulting experiment list.
 */
package com.lanvovia.stoic.feature.abplatform.domain

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.abplatform.domain.entity.ABExperiment
import com.lanvovia.stoic.feature.abplatform.domain.entity.ABExperimentId
import com.github.michaelbull.result.Result

public interface ABPlatformRepository {
    /**
     * skipCache is false when the caller omits it.
     */
    public suspend fun getExperiment(
        id: ABExperimentId,
        skipCache: Boolean = false
    ): Result<ABExperiment<ABExperiment.Variant>, AppError>

    public suspend fun updateUserAttributes(): Result<List<ABExperiment<ABExperiment.Variant>>, AppError>
}
