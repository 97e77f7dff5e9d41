/*
 * Converts a strategy response into the domain Strategy, handing its nested info block and each
 * listed exchange to the two smaller mappers below. The required balance becomes USD Money, and
 * the pair of chart URLs is split into separate small and big fields.
 */
package com.lanvovia.stoic.feature.multiaccount.data.mapper

import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.multiaccount.data.entity.GetStrategiesResponse
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Strategy
import com.lanvovia.stoic.feature.multiaccount.domain.entity.StrategyExchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.StrategyInfo

fun GetStrategiesResponse.Strategy.toDomainModel() = Strategy(
    id = id,
    name = name,
    alias = alias,
    requiredBalance = Money(required_balance, Currency.USD),
    sections = sections,
    exchanges = exchanges.map { it.toDomainModel() },
    subTitle = sub_title,
    description = description,
    shortDescription = short_description,
    riskLevel = risk_level,
    smallInfoChartUrl = info_charts_urls.small,
    bigInfoChartUrl = info_charts_urls.big,
    info = info.toDomainModel(),
)

/**
 * Passes the info fields through unchanged and keeps their snake_case names on the domain side.
 */
fun GetStrategiesResponse.Info.toDomainModel() = StrategyInfo(
    hedging = hedging,
    intercom_link = intercom_link,
    optimal_time = optimal_time,
    portfolio = portfolio,
    requires_futures = requires_futures,
    target_audience = target_audience,
)


/**
 * Maps one exchange entry field for field, keeping the order of the response list. sortOrder is
 * stored in the domain field named sordOrder.
 */
fun GetStrategiesResponse.Exchange.toDomainModel() = StrategyExchange(
    id = this.id,
    name = this.name,
    isPartialAvailable = this.isPartialAvailable,
    isComingSoon = this.isComingSoon,
    sordOrder = this.sortOrder,
    riskRating = this.riskRating,
    revenueRating = this.revenueRating,
    isAvailableOnAndroid = this.isAvailableOnAndroid,
    hasManualConnection = this.hasManualConnection,
    hasOauthConnection = this.hasOauthConnection,
    intercomLink = this.intercomLink,
)
