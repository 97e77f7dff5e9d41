/*
 * Wraps a single jws string for a Binance mobile login.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

data class BinanceMobileLogin(
    val jws: String
)
