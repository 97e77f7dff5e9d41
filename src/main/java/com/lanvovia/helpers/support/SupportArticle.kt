/*
 * Lists the help articles the app can open and maps each to the Intercom article ID that
 * Support.showArticle passes to the messenger.
 */
package com.lanvovia.helpers.support

enum class SupportArticle {
    Hedging,
    HedgingThreshold,
    FeeWelcomeHowToCreateAccount,
    IntentionPartOfAccount,
    IntentionAdditionalFees,
    PaymentTransferGuide,
    ApiKeyHowTo,
    IpAddressHowTo,
    AddFundsHowFeesCalculated,
    AddFundsFiat,
    FinancesFeesHelp,
    ReferralProgramDetails,
    BinancePay;

    /**
     * Each access resolves the ID through this when, which has no else branch, so a new constant
     * fails to compile until it gets its own ID here.
     */
    val ID: String
        get() {
            return when (this) {
                SupportArticle.AddFundsHowFeesCalculated -> "5253455"
                SupportArticle.AddFundsFiat -> "5253480"
                SupportArticle.FeeWelcomeHowToCreateAccount -> "4699137"
                SupportArticle.ApiKeyHowTo -> "4942430"
                SupportArticle.IpAddressHowTo -> "5543075"
                SupportArticle.IntentionAdditionalFees -> "4699122"
                SupportArticle.IntentionPartOfAccount -> "4699137"
                SupportArticle.FinancesFeesHelp -> "5335692"
                SupportArticle.PaymentTransferGuide -> "5716946"
                SupportArticle.ReferralProgramDetails -> "5424710"
                SupportArticle.BinancePay -> "5747436"
                SupportArticle.Hedging -> "4885508"
                SupportArticle.HedgingThreshold -> "5081631"
            }
        }
}
