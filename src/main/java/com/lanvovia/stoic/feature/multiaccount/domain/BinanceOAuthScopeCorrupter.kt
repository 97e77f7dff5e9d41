/*
 * corrupt appends user:kyc to the scope string on every call, and shouldCorrupt is never read
 * here.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

object BinanceOAuthScopeCorrupter {
    var shouldCorrupt: Boolean = false

    fun corrupt(income: String): String {
        return income + "," + "user:kyc"
    }
}
