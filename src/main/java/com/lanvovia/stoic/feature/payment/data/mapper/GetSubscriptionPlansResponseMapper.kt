/*
 * Turns a subscription plan response into the domain SubscriptionPlan, with every money value in
 * USD.
 */
package com.lanvovia.stoic.feature.payment.data.mapper

import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.payment.data.entity.SubscriptionPlanResponse
import com.lanvovia.stoic.feature.payment.data.entity.isMonthly
import com.lanvovia.stoic.feature.payment.domain.entity.SubscriptionPlan

internal fun SubscriptionPlanResponse.toDomainModel(userPaymentPercent: Float): SubscriptionPlan {
    // A present amount gives a fixed USD price, e.g. value 10 becomes Usd(10.0 USD); a null amount
    // falls back to a percentage, e.g. userPaymentPercent 2.5f becomes Percent(2.5).
    val price = amount?.run { SubscriptionPlan.Price.Usd(Money(value.toFloat(), Currency.USD)) } ?: SubscriptionPlan.Price.Percent(userPaymentPercent.toDouble())
    // minPortfolio is always set, while a null max_portfolio stays null in maxPortfolio.
    return SubscriptionPlan(
            id = id,
            name = name,
            isMonthly = type.isMonthly(),
            isAvailable = is_available,
            periodPrice = price,
            minPortfolio = Money(min_portfolio.value.toFloat(), Currency.USD),
            maxPortfolio = max_portfolio?.run { Money(value.toFloat(), Currency.USD) },
            monthlyPriceTag = monthly_price_tag,
            yearlyPriceTag = yearly_price_tag,
    )

}
