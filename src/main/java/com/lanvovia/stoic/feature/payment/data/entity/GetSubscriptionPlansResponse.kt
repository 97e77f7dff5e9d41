/*
 * Serializable plan record; none of its four fields has a default, so decoding fails if any field
 * is missing.
 */
package com.lanvovia.stoic.feature.payment.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class GetSubscriptionPlansResponse(
    val id: Int,
    val amount: Double,
    val min_portfolio: Int,
    val max_portfolio: Int,
)
