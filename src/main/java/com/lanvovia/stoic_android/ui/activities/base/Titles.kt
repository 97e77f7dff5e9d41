/*
 * Chooses the header for each screen case: content builds a Title from text read through
 * context.LS for a string resource, plus per-case numbers and flags passed to Title. Callers pick
 * a constant, then call content with a Context and, only where a case uses it, extra text. Only
 * AddFundsPayment uses titleExtras and descriptionExtras as whole texts, and only FeesArePayed
 * splices descriptionExtras into a resource string. Every other case ignores both extras.
 */
package com.lanvovia.stoic_android.ui.activities.base

import android.content.Context

import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.ui.views.titleView.Title

/**
 * Adding a constant needs a matching branch in content, because its when is the returned
 * expression and must cover every constant to compile.
 */
enum class Titles {
    TutorialReferral,
    WelcomeBack,
    Signup,
    Login,
    FeeFlowWelcome,
    FeeFlowPaymentMethod,
    FeeFlowChooseYourPlan,
    FeeFlowBinancePay,
    FeeFlowIntention,
    FeeFlowCryptoOrFiatIntention,
    FeeFlowPayment,
    FeesArePayed,
    FeeFlowPaddlePayment,
    FeeFlowNotifications,
    ConnectFlowApiKey,
    ConnectFlowResult,
    Finances,
    FinancesPayment,
    FinancesPaymentResult,
    AddFundsWelcome,
    AddFundsCurrenciesList,
    AddFundsPayment,
    AddFundsResults,
    ChangeApiResults,
    HedgingChange,
    HedgingResult,
    Referral,
    ReferralShareResults;

    /**
     * Builds a new Title on every call, reading resource text from the Context given each time.
     * Arguments left out of a branch take Title's own defaults. Both extras default to null.
     */
    fun content(context: Context, titleExtras: String? = null, descriptionExtras: String? = null): Title {
        return when (this) {
            // Signup passes an empty description explicitly and, like Login, sets both centering
            // and hidden horizontal padding.
            Signup -> Title(context.LS(R.string.SignUptitle),
                            descriptionText = "",
                            isCentered = true,
                            isHorizontalPaddingHided = true)
            Login -> Title(context.LS(R.string.Logintitle),
                           descriptionText = context.LS(R.string.Logindescription),
                           isCentered = true,
                           isHorizontalPaddingHided = true)
            // WelcomeBack is centered but leaves isHorizontalPaddingHided at Title's default,
            // unlike Signup and Login.
            WelcomeBack -> Title(context.LS(R.string.Welcomebacktitle), descriptionText = "", isCentered = true)
            // Gives neither a centering flag nor hidden padding, so both stay at Title's defaults
            // while the image placeholder is set to 1.
            TutorialReferral -> Title(context.LS(R.string.Tutorialreferral_title),
                                      2,
                                      context.LS(R.string.Tutorialreferral_description),
                                      3,
                                      imagePlaceholderId = 1)
            FeeFlowWelcome -> Title(context.LS(R.string.FeeWelcometitle),
                                    2,
                                    context.LS(R.string.FeeWelcomedescription),
                                    descriptionLineLimit = 3,
                                    isCentered = true,
                                    isHorizontalPaddingHided = true)
            // Passes an empty description with 0 as the number that follows it, where other cases
            // pass a description with a positive number.
            FeeFlowPaymentMethod -> Title(context.LS(R.string.FeeFlowChooseTransfertitle),
                                          1,
                                          "",
                                          0,
                                          isCentered = true,
                                          isHorizontalPaddingHided = true)
            // The positional true here fills the same slot that FeeFlowCryptoOrFiatIntention fills
            // positionally and other cases fill by name as isCentered.
            FeeFlowBinancePay -> Title(context.LS(R.string.FeeFlowChooseTransferbinance_title), 1,
                                       context.LS(R.string.FeeFlowBinancePayPaymentdescription),
                                       3,
                                       true, isHorizontalPaddingHided = true)
            FeeFlowIntention -> Title(context.LS(R.string.FeeIntentiontitle),
                                      2,
                                      context.LS(R.string.FeeIntentiondescription),
                                      descriptionLineLimit = 3,
                                      isCentered = true,
                                      isHorizontalPaddingHided = true)
            FeeFlowCryptoOrFiatIntention -> Title(context.LS(R.string.FeeLimitIntentiontitle),
                                                  2,
                                                  context.LS(R.string.FeeLimitIntentiondescription),
                                                  4,
                                                  true,
                                                  isHorizontalPaddingHided = true)
            // Passes an empty description and omits the number after it, so that number comes from
            // Title's default.
            FeeFlowPayment -> Title(context.LS(R.string.FeePaymenttitle),
                                    1,
                                    "",
                                    isCentered = true,
                                    isHorizontalPaddingHided = true)
            // Reads the FeePaddlePaymenttitle resource and passes no description text at all, so
            // Title's default description applies.
            FeeFlowChooseYourPlan -> Title(context.LS(R.string.FeePaddlePaymenttitle),
                                           1,
                                           isCentered = true,
                                           imagePlaceholderId = 1, isHorizontalPaddingHided = true)
            FeeFlowNotifications -> Title(context.LS(R.string.FeePushNotificationstitle),
                                          2,
                                          context.LS(R.string.FeePushNotificationsdescription),
                                          descriptionLineLimit = 4,
                                          isCentered = true,
                                          isHorizontalPaddingHided = true)
            // Only the title text and the number 1 are given; every other Title parameter keeps
            // its default.
            Finances -> Title(context.LS(R.string.Financestitle),
                              1)
            FinancesPayment -> Title(context.LS(R.string.FinancesPaymenttitle),
                                     1,
                                     context.LS(R.string.FinancesPaymentdescription),
                                     3,
                                     true)
            // Passes an empty description with 1 as the following number and true positionally, so
            // this header is centered with no description text.
            ConnectFlowApiKey -> Title(context.LS(R.string.ConnectFlowApiKeytitle),
                                       2,
                                       "",
                                       1,
                                       true)
            ConnectFlowResult -> Title(context.LS(R.string.ConnectFlowResulttitle),
                                       2,
                                       context.LS(R.string.ConnectFlowResultdescription),
                                       descriptionLineLimit = 4,
                                       isCentered = true,
                                       imagePlaceholderId = 1)
            AddFundsWelcome -> Title(context.LS(R.string.AddFundsWelcometitle),
                                     2,
                                     context.LS(R.string.AddFundsWelcomedescription),
                                     3,
                                     true)
            AddFundsCurrenciesList -> Title(context.LS(R.string.AddFundsCurrenciestitle),
                                            1,
                                            context.LS(R.string.AddFundsCurrenciesdescription),
                                            2,
                                            true)
            // Null extras turn into empty strings, so Title always gets non-null text here. For
            // example, titleExtras null and descriptionExtras "Send 50" give a Title with an empty
            // title and "Send 50" as description.
            AddFundsPayment -> Title(titleExtras ?: "",
                                     2,
                                     descriptionExtras ?: "",
                                     3,
                                     true)
            AddFundsResults -> Title(context.LS(R.string.AddFundsResulttitle),
                                     2,
                                     context.LS(R.string.AddFundsResultdescription),
                                     5,
                                     true,
                                     imagePlaceholderId = 1)
            // The resource description has every literal {{value}} replaced by descriptionExtras.
            // For example, "Paid {{value}}" with extras "25" becomes "Paid 25". With null extras
            // the placeholder text stays in the description, and a resource without the
            // placeholder is passed through unchanged.
            FeesArePayed -> {
                val title = context.LS(R.string.FeeFlowBinancePayResulttitle)
                val description = context.LS(R.string.FeeFlowBinancePayResultdescription)
                Title(title, 1,
                      if (descriptionExtras != null) description.replace("{{value}}", descriptionExtras) else description, 2,
                      imagePlaceholderId = 1)
            }
            // Follows the common pattern of title, 1, description, 3 and a positional true, the
            // same shape as FinancesPayment.
            Referral -> Title(context.LS(R.string.Referraltitle),
                              1,
                              context.LS(R.string.Referraldescription),
                              3,
                              true)
            ChangeApiResults -> Title(context.LS(R.string.ChangeApiFlowResulttitle),
                                      2,
                                      context.LS(R.string.ChangeApiFlowResultdescription),
                                      3,
                                      true,
                                      imagePlaceholderId = 1)
            // HedgingChange passes true positionally, while HedgingResult below omits it and sets
            // the image placeholder instead.
            HedgingChange -> Title(context.LS(R.string.Hedging_changetitle),
                                   2,
                                   context.LS(R.string.Hedging_changedescription),
                                   4,
                                   true)
            HedgingResult -> Title(context.LS(R.string.Hedging_change_resultstitle),
                                   1,
                                   context.LS(R.string.Hedging_change_resultsdescription),
                                   2,
                                   imagePlaceholderId = 1)
            // Uses hard-coded literal text instead of context.LS, so this header reads the same
            // whatever Context is passed.
            FeeFlowPaddlePayment -> Title("Payment processing",
                                          descriptionText = "Open the link of your payment in browser if it didn’t open automatically and get back after successful payment.",
                                          isCentered = true,
                                          isHorizontalPaddingHided = true)
            // Like HedgingResult, this result header sets the image placeholder but passes no
            // centering value, so Title's default applies.
            ReferralShareResults -> Title(context.LS(R.string.ReferralShareResulttitle),
                                          1,
                                          context.LS(R.string.ReferralShareResultdescription),
                                          3,
                                          imagePlaceholderId = 1)
            // Unlike ReferralShareResults, this result header also passes true positionally along
            // with the image placeholder.
            FinancesPaymentResult -> Title(context.LS(R.string.FinancesPaymentResulttitle),
                                           1,
                                           context.LS(R.string.FinancesPaymentResultdescription),
                                           3,
                                           true,
                                           imagePlaceholderId = 1)
        }
    }
}
