/*
 * Maps a user account response to a UserAccount. It resolves the strategy through
 * TradingStrategy.getByIdOrUnknown and the exchange through a fixed id lookup. A missing API key
 * validity flag becomes false, an unparseable timestamp becomes null, and an unknown exchange
 * becomes Unknown, so none of these cases throws.
 */
package com.lanvovia.stoic.feature.multiaccount.data.mapper

import com.lanvovia.stoic.feature.multiaccount.data.entity.GetUserAccountResponse
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.TradingStrategy
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import java.time.LocalDateTime

fun GetUserAccountResponse.Account.toDomainModel() = UserAccount(
    id = this.id,
    strategy = TradingStrategy.getByIdOrUnknown(this.strategy.id),
    strategyName = this.strategy.name,
    strategyAlias = this.strategy.alias,
    isApiKeyValid = this.is_api_key_valid ?: false,
    exchange = exchange.toDomainModel(),
    trialPeriodEndsAt = runCatching { this.trial_period_ends_at?.let { LocalDateTime.parse(it) } }.getOrNull(),
    createdAt = runCatching { this.created_at?.let { LocalDateTime.parse(it) } }.getOrNull(),
    updatedAt = runCatching { this.updated_at?.let { LocalDateTime.parse(it) } }.getOrNull(),
    isApiKeysConnected = this.is_api_key_connected,
    isTradingStarted = this.is_trading_started,
    partial = this.partial,
    isAllocated = this.is_allocated,
)


/**
 * A null exchange and an id that matches none of the seven known exchanges both end up as
 * Exchange.Unknown.
 */
fun GetUserAccountResponse.Exchange?.toDomainModel() = if (this != null) {
    when (id) {
        Exchange.Binance.id -> Exchange.Binance
        Exchange.BinanceUs.id -> Exchange.BinanceUs
        Exchange.Coinbase.id -> Exchange.Coinbase
        Exchange.Kucoin.id -> Exchange.Kucoin
        Exchange.CryptoCom.id -> Exchange.CryptoCom
        Exchange.OKX.id -> Exchange.OKX
        Exchange.ByBit.id -> Exchange.ByBit
        else -> Exchange.Unknown
    }
} else {
    Exchange.Unknown
}
