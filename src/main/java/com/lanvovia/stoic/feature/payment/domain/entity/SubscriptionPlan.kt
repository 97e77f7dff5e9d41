/*
 * Describes one subscription plan: a monthly-or-not flag, its availability, the portfolio range it
 * applies to and its period price. minPortfolio is required, maxPortfolio may be null, and both
 * price tags default to null.
 */
package com.lanvovia.stoic.feature.payment.domain.entity

import com.lanvovia.stoic.core.domain.api.entity.money.Money

data class SubscriptionPlan(
        val id: Int,
        val name: String,
        val isMonthly: Boolean,
        val isAvailable: Boolean,
        val periodPrice: Price, //percent or const value
        val minPortfolio: Money,
        val maxPortfolio: Money?,
        val monthlyPriceTag: String? = null,
        val yearlyPriceTag: String? = null
) {

    /**
     * A price is either a percentage or a fixed Money amount, and value gives both as a Double;
     * Usd derives it from money unless passed, so a money value of 10 yields 10.0.
     */
    sealed class Price {
        abstract val value: Double

        data class Percent(
                override val value: Double
        ) : Price()

        data class Usd(
                val money: Money,
                override val value: Double = money.value.toDouble()
        ) : Price()
    }
}
