/*
 * Groups the plans into monthly and yearly lists, each paired with an optional discount.
 */
package com.lanvovia.stoic.feature.payment.domain.entity

data class SubscriptionPlans(
        val montlyPlans: List<SubscriptionPlan>,
        val yearlyPlans: List<SubscriptionPlan>,
        val monthlyDiscount: Double?,
        val yearlyDiscount: Double?
)
