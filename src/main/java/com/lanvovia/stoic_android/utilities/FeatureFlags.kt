/*
 * Process-wide switches; only the portfolio flag is fixed, the other four are vars changeable at
 * runtime.
 */
package com.lanvovia.stoic_android.utilities

object FeatureFlags {
    val isNewPortfolioEnabled: Boolean = true
    var isBinancePaymentEnabled: Boolean = false

    var mockRemoteConfig: Boolean = false
    var mockBinancePayApi: Boolean = false
    var mockPaddleApi: Boolean = false
}
