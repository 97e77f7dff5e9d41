/*
 * Serializable payload holding the account balance returned for summaries.
 */
package com.lanvovia.stoic.feature.finances.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class SummaryResponse(
    val balance: MoneyResponse,
)
