/*
 * Defines two fixed dialog states that announce a Binance or Coinbase connection is being
 * integrated. Each has its own icon and the same message and button text. Each primary button's
 * click handler is an empty lambda.
 */
package com.lanvovia.stoic.feature.multiaccount.ui

import com.lanvovia.stoic.feature.multiaccount.dialogs.ui.R
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState

/**
 * A top-level value, so every caller shares this one state object.
 */
val BinanceIsIntegrating = StoicDialogState(
    iconRes = R.drawable.ic_fast_api_connect,
    title = "Binance is integrating",
    message = "Trading will start within 24 hours " +
            " — no further action required.",
    primaryButtonText = "Start exploring",
    primaryOnClick = {},
)

val CoinbaseIsIntegrating = StoicDialogState(
    iconRes = R.drawable.ic_coinbase_oauth_connect,
    title = "Coinbase is integrating",
    message = "Trading will start within 24 hours " +
            " — no further action required.",
    primaryButtonText = "Start exploring",
    primaryOnClick = {},
)
