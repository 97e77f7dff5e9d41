/*
 * Holds the plan list and two optional discount percentages, which stay null when the payload
 * omits them.
 */
package com.lanvovia.stoic.feature.payment.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class GetPlansResponse(
    val plans: List<SubscriptionPlanResponse>,
    val monthly_discount_percent: Double? = null,
    val yearly_discount_percent: Double? = null,
)
