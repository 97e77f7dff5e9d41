/*
 * Immutable domain value for one strategy, holding its identity, display texts, the balance it
 * requires as Money, chart URLs, its exchanges and an info block.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

import com.lanvovia.stoic.core.domain.api.entity.money.Money

data class Strategy(
    val id: Long,
    val name: String,
    val alias: String,
    val requiredBalance: Money,
    val sections: List<String>,
    val exchanges: List<StrategyExchange>,
    val subTitle: String,
    val description: String,
    val shortDescription: String,
    val riskLevel: String,
    val smallInfoChartUrl: String,
    val bigInfoChartUrl: String,
    val info: StrategyInfo
)
