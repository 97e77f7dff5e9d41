/*
 * The fee states that DepositAndFeesSummary.getFeeStatus picks from the fee amount.
 */
package com.lanvovia.model

enum class DepositAndFeesFeeStatus {
    AllSet,
    Credit,
    PaymentNeeded,
    SmallFee
}
