/*
 * Holds hedging settings decoded from JSON; the property names match the snake_case keys directly.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

/**
 * Defaults let absent keys decode as zero or false.
 */
@Serializable
data class HedgingResponse(
    val current: Int = 0,
    val hedging_edge: Int = 0,
    val default_hedging: Boolean = false,
    val changes_left: Int = 0
)
