/*
 * Bundles account-related side data: returns, IP addresses, API key status, summaries, portfolios
 * and hedging. Every map defaults to empty, so callers may fill only some.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

import com.lanvovia.stoic.feature.multiaccount.domain.GetReturnsPeriodType

/**
 * Only aggregatedReturns is keyed by period type directly; returns nests a period-type map under
 * each String key.
 */
data class UserAccountsMetadata(
    val aggregatedReturns: Map<GetReturnsPeriodType, ReturnsEntity> = emptyMap(),
    val returns: Map<String, Map<GetReturnsPeriodType, ReturnsEntity>> = emptyMap(),
    val ipAddresses: Map<String, String> = emptyMap(),
    val apiKeysStatus: Map<String, ApiKeyStatus> = emptyMap(),
    val summary: Map<String, SummaryEntity> = emptyMap(),
    val portfolio: Map<String, List<PortfolioEntity>> = emptyMap(),
    val hedging: Map<String, HedgingEntity> = emptyMap()
)
