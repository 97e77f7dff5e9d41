/*
 * Converts the response's experiments into domain experiments, one per remote entry, keeping their
 * order.
 */
package com.lanvovia.stoic.feature.abplatform.data.mapper

import com.lanvovia.stoic.feature.abplatform.data.entity.SetUserAttributesResponse
import com.lanvovia.stoic.feature.abplatform.domain.entity.ABExperiment
import com.lanvovia.stoic.feature.abplatform.domain.entity.ABExperimentId

internal fun SetUserAttributesResponse.toDomainModel(): List<ABExperiment<ABExperiment.Variant>> {
    // Each id goes through ABExperimentId.createFrom and each variation string becomes a
    // StringVariant; an empty experiments list yields an empty result.
    val res = experiments.map { remoteItem ->
        ABExperiment<ABExperiment.Variant>(
            ABExperimentId.createFrom(remoteItem.id),
            ABExperiment.StringVariant(remoteItem.variation)
        )

    }
    return res
}
