/*
 * Copies a hedging response into a HedgingEntity, renaming snake_case fields to camelCase without
 * changing any values.
 */
package com.lanvovia.stoic.feature.multiaccount.data.mapper

import com.lanvovia.stoic.feature.multiaccount.data.entity.HedgingResponse
import com.lanvovia.stoic.feature.multiaccount.domain.entity.HedgingEntity

fun HedgingResponse.toDomainModel() = HedgingEntity(
    current = current,
    hedgingEdge = hedging_edge,
    defaultHedging = default_hedging,
    changesLeft = changes_left,
)
