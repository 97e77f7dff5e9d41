/*
 * Serializable money summary: four MoneyResponse amounts, plus a returns_percent string that can
 * be null.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class SummaryResponse(
    val balance: MoneyResponse,
    val returns_percent: String?,
    val deposits: MoneyResponse,
    val withdrawals: MoneyResponse,
    val returns: MoneyResponse
)
