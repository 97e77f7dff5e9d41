/*
 * Decoded reply with two numeric metrics and a history list; property names match JSON keys.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class GetDemoResponse(
    val since: String,
    val max_dropdown: Double,
    val profitability: Double,
    val history: List<ReturnsHistory>
)
