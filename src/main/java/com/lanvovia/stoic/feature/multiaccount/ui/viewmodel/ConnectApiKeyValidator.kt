/*
 * Checks exchange API credentials by exact string length alone, with fixed lengths per exchange; a
 * null key or secret counts as length 0 and so always fails.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

internal object ConnectApiKeyValidator {
    fun isBinanceValid(key: String?, secret: String?) =
        (key?.length ?: 0) == 64 && (secret?.length ?: 0) == 64

    fun isOkxValid(key: String?, secret: String?) =
        (key?.length ?: 0) == 36 && (secret?.length ?: 0) == 32

    fun isCryptoComValid(key: String?, secret: String?) =
        (key?.length ?: 0) == 22 && (secret?.length ?: 0) == 28
}
