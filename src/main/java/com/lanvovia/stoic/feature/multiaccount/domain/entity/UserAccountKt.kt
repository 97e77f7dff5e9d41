/*
 * Gives exchanges readable display names and gives accounts checks for their strategy; JvmName
 * sets the class name Java callers use.
 */
@file:JvmName("UserAccountKt")

package com.lanvovia.stoic.feature.multiaccount.domain.entity

fun Exchange.getExchangeName() = when (this) {
    Exchange.Binance -> "Binance"
    Exchange.BinanceUs -> "Binance US"
    Exchange.Coinbase -> "Coinbase"
    Exchange.Kucoin -> "KuCoin"
    Exchange.CryptoCom -> "Crypto.com"
    Exchange.OKX -> "OKX"
    Exchange.ByBit -> "ByBit"
    Exchange.Unknown -> "Unknown"
}

fun UserAccount.isLongOnly() = strategy == TradingStrategy.LongOnly

fun UserAccount.isMetaLongOnly() = strategy == TradingStrategy.MetaLongOnly

/**
 * Each check compares against one strategy, so FixedIncome or Unknow accounts satisfy none of the
 * three.
 */
fun UserAccount.isMiniMeta() = strategy == TradingStrategy.MimiMeta
