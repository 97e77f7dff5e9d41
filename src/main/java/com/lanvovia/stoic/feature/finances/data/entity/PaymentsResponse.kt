/*
 * Holds a decoded payments summary as kotlinx.serialization data: the payment list, paid-up flag,
 * next-payment timing, overpay, billing and subscription state, plan and plan limit.
 */
package com.lanvovia.stoic.feature.finances.data.entity

import com.lanvovia.stoic.feature.payment.data.entity.SubscriptionPlanResponse
import kotlinx.serialization.Serializable

/**
 * Property names serve directly as JSON keys, hence the snake_case. plan_limit, payments and the
 * Boolean flags have no default and are not nullable, so decoding fails if any of them is missing.
 */
@Serializable
data class PaymentsResponse(
    val address: String?,
    val is_all_paid: Boolean,
    val payments: List<Payment>,
    val days_till_next_payment: Int?,
    val next_payment_dt: String?,
    val overpay: MoneyResponse?,
    val is_recurrent_billing: Boolean,
    val subscription_status: String?,
    val plan: SubscriptionPlanResponse?,
    val plan_limit: MoneyResponse,
)
