/*
 * Holds a single consentPageUrl string for Coinbase authorization.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

data class CoinbaseAuthData(
    val consentPageUrl: String
)
