/*
 * Holds the display data for one strategy card as an immutable value; equality, hashing and copy
 * come from every constructor field.
 */
package com.lanvovia.stoic.feature.strategy.ui.viewmodel

import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange

/**
 * Each icon entry pairs an Exchange with an Int. Because supportedExchanges and riskLevel are
 * internal, only code in this module can read them.
 */
data class StrategyCardState(
    val id: Long,
    val name: String,
    val subtitle: String,
    val shortDescription: String,
    val type: List<String>,
    val avaialbleExchangesIcons: List<Pair<Exchange, Int>>,
    val isStartedButNotFinished: Boolean,
    val infoChartUrlSmall: String,
    val infoChartUrlBig: String,
    val isForYou: Boolean = false,
    internal val supportedExchanges: List<Exchange>,
    internal val riskLevel: String
)
