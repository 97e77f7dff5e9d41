/*
 * Lists the AppsFlyer events the app can log and maps each one to the event name that is sent.
 */
package com.lanvovia.stoic.feature.avo

enum class AppsflyerEvent {
    OpenApp,
    WelcomeEmailSubmitted,
    BinanceKeysSubmitted,
    FeeShown,
    AllSetShown,
    Registration,
    Login,
    TransferPressed,
    FeesCalculated,
    OpenAppFromPush;

    /**
     * The first five map to custom upper-case names and the rest to af_-prefixed names.
     * BinanceKeysSubmitted sends a name containing QR.
     */
    fun value() = when (this) {
        OpenApp -> "OPEN_APP"
        WelcomeEmailSubmitted -> "WELCOME_EMAIL_SUBMITTED"
        BinanceKeysSubmitted -> "BINANCE_KEYS_QR_SUBMITTED"
        FeeShown -> "FEE_SHOWN"
        AllSetShown -> "ALLSET_SHOWN"
        Registration -> "af_complete_registration"
        Login -> "af_login"
        TransferPressed -> "af_initiated_checkout"
        FeesCalculated -> "af_add_to_cart"
        OpenAppFromPush -> "af_opened_from_push_notification"
    }
}
