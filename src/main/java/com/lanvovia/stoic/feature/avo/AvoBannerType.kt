/*
 * Lists banner kinds, pairing each with the lowercase string in underlying that represents it
 * outside the enum.
 */
package com.lanvovia.stoic.feature.avo

enum class AvoBannerType(val underlying: String) {
    EMAIL_FEES("email_fees"),
    FINISH_ACCOUNT_CONNECT("finish_account_connect"),
    FINISH_ACCOUNT_PAYMENT("finish_account_payment"),
    FINISH_ACCOUNT_WAITING_FOR_TRADING("finish_account_waiting_for_trading"),
    FINISH_ACCOUNT_BALANCE("finish_account_balance")
}
