package com.lanvovia.stoic.feature.multiaccount.data.mapper

import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.multiaccount.data.entity.GetStrategiesResponse
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Strategy
import com.lanvovia.stoic.feature.multiaccount.domain.entity.StrategyExchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.StrategyInfo

/**
 * Exchange order is kept. Nested info and chart URLs are flattened into the domain model.
 */
fun GetStrategiesResponse.Strategy.toDomainModel() = Strategy(
    id = id,
    name = name,
    alias = alias,
    requiredBalance = Money(required_balance, Currency.USD),
    sections = sections,
    exchanges = exchanges.map { it.toDomainModel() },
    subtitle = sub_title,
    description = description,
    shortDescription = short_description,
    level = risk_level,
    chartUrlSmall = info_charts_urls.small,
    chartUrlBig = info_charts_urls.big,
    info = info.toDomainModel(),
)

fun GetStrategiesResponse.Info.toDomainModel() = StrategyInfo(
    hedging = hedging,
    intercomLink = intercom_link,
    optimalTime = optimal_time,
    portfolio = portfolio,
    requiresFutures = requires_futures,
    targetAudience = target_audience,
)


/**
 * This is a one-to-one copy with no defaults. sortOrder is copied and not applied here.
 */
fun GetStrategiesResponse.Exchange.toDomainModel() = StrategyExchange(
    id = this.id,
    name = this.name,
    isPartialAvailable = this.isPartialAvailable,
    isComingSoon = this.isComingSoon,
    sortOrder = this.sortOrder,
    riskRating = this.riskRating,
    revenueRating = this.revenueRating,
    isAvailableOnAndroid = this.isAvailableOnAndroid,
    hasManualConnection = this.hasManualConnection,
    hasOauthConnection = this.hasOauthConnection,
    intercomLink = this.intercomLink,
)
