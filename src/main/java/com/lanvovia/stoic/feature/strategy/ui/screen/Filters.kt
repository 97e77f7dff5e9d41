/*
 * Filter values in two groups: seven named entries followed by three risk levels.
 */
package com.lanvovia.stoic.feature.strategy.ui.screen

enum class Filters {
    BINANCE, COINBASE, BINANCE_US, KUCOIN, CRYPTOCOM, OKX, BYBIT,

    LOW_RISK, MEDIUM_RISK, HIGH_RISK,
}
