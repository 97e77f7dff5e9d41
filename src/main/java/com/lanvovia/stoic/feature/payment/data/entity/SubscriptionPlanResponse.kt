/*
 * Holds one subscription plan decoded by kotlinx.serialization, with its price, portfolio bounds,
 * payment type, availability and optional price tags.
 */
package com.lanvovia.stoic.feature.payment.data.entity

import kotlinx.serialization.Serializable

/**
 * Property names serve as serialized keys; only the price tags may be absent, since they default
 * to null.
 */
@Serializable
data class SubscriptionPlanResponse(
    val id: Int,
    val name: String,
    val amount: MoneyResponse?,
    val min_portfolio: MoneyResponse,
    val max_portfolio: MoneyResponse?,
    val type: PaymentTypeResponse,
    val is_available: Boolean,
    val monthly_price_tag: String? = null,
    val yearly_price_tag: String? = null
)
