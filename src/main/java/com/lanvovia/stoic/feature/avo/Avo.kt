/*
 * Builds and sends analytics events. Most public methods name one event and pass its properties as
 * key-value pairs to send, or to identify for user properties. Both turn the pairs into a
 * JSONObject through properties and hand it to AmplitudeDestination. initAvo stores the
 * environment and strict flag that verify reads, and picks the API key from the environment. The
 * two methods with numeric ranges run verify before send, so in strict mode outside PROD a failed
 * check throws before the event leaves. The nested enums fix the allowed values of their
 * properties, and the older plan in sh.avo sends through the same send and identify.
 */
package com.lanvovia.stoic.feature.avo

import android.app.Application
import android.content.Context
import android.util.Log

import org.json.JSONObject

/**
 * The app's tracking plan. Each event goes to Amplitude under its snake_case name with its
 * properties; null properties are left out and enum values are sent as their underlying text.
 * Outside PROD, a property out of its range is logged, or thrown as AvoException when strict.
 */
object Avo {
    /**
     * Lets an enum carry its own wire text. properties checks this before the generic enum rule,
     * so Blockchain.BEP_20 goes out as "BEP-20" rather than "bep_20".
     */
    interface Underlying { val underlying: String }

    /**
     * Enums without Underlying are sent as their lowercased name: BINANCE_GLOBAL becomes
     * "binance_global" and CRYPTOCOM becomes "cryptocom".
     */
    enum class Exchange { BINANCE_GLOBAL, BINANCE_US, COINBASE, KUCOIN, CRYPTOCOM, OKX, BYBIT }
    /**
     * MEDIUM is sent as "medium". chooseTheStrategyFilter takes this nullable, and a null leaves
     * risk_tolerance out.
     */
    enum class RiskTolerance { LOW, MEDIUM, HIGH }
    /**
     * USER_PNL is the only value, sent as "user_pnl" by the chart and tracker events.
     */
    enum class ChartType { USER_PNL }
    /**
     * Plan is both an enum and Underlying, so its given text is used because that check comes
     * first. Here the text matches the lowercased name, so PRO gives "pro".
     */
    enum class Plan(override val underlying: String) : Underlying { STARTER("starter"), PLUS("plus"), PRO("pro") }
    /**
     * Sent as "month" or "year". The two pay-click events require it even when planName is null.
     */
    enum class Period { MONTH, YEAR }
    /**
     * FeeType and PaymentType both go under the "fee_type" key, and each has a DEPOSIT_FEE sent as
     * the same "deposit_fee" text. financesBannerDisplay takes FeeType and financesPayFeesClick
     * takes PaymentType.
     */
    enum class FeeType { YEAR_FEE, MONTH_FEE, DEPOSIT_FEE }
    /**
     * YEARLY_FEE is sent as "yearly_fee", which differs from FeeType.YEAR_FEE's "year_fee".
     */
    enum class PaymentType { YEARLY_FEE, DEPOSIT_FEE }
    /**
     * Sent as "dynamic" or "custom" alongside hedgingSubmit's range-checked value.
     */
    enum class HedgingType { DYNAMIC, CUSTOM }
    /**
     * DEEP_LINK is sent as "deep_link". SignupType also has GOOGLE, so login_type and signup_type
     * can both read "google".
     */
    enum class LoginType { DEEP_LINK, GOOGLE }
    enum class SignupType { EMAIL, GOOGLE }
    /**
     * Sent as the given hyphenated text, not the constant name.
     */
    enum class Blockchain(override val underlying: String) : Underlying { BEP_20("BEP-20"), TRC_20("TRC-20"), ERC_20("ERC-20") }
    /**
     * Each value is sent exactly as its text, so USDT_BSC goes out as "USDT-BSC" and ETH_USDT as
     * "ETH_USDT". Only feeTransferIsDoneClick takes this enum.
     */
    enum class Currency(override val underlying: String) : Underlying {
        USDT_BSC("USDT-BSC"), USDC_BSC("USDC-BSC"), BUSD("BUSD"), USDT_TRX("USDT-TRX"), USDC_TRX("USDC-TRX"),
        ETH_USDT("ETH_USDT"), ETH_TUSD("ETH_TUSD"), ETH_USDC("ETH_USDC")
    }

    /**
     * initAvo uses this key only when env is AvoEnv.PROD.
     */
    private const val PROD_API_KEY = "AMPLITUDE_PROD_KEY_PLACEHOLDER"
    /**
     * Chosen by initAvo for every environment other than AvoEnv.PROD.
     */
    private const val DEV_API_KEY = "AMPLITUDE_DEV_KEY_PLACEHOLDER"
    /**
     * Stays DEV until initAvo runs. verify returns early only for PROD, so range checks are
     * reported even for events sent before initialization.
     */
    private var env = AvoEnv.DEV
    /**
     * Stays false until initAvo runs, so before then a failed check is only logged, never thrown.
     */
    private var strict = false

    /**
     * Stores env and strict before calling AmplitudeDestination.make, so every later verify call
     * sees the new values. The context argument is only passed on to make.
     */
    fun initAvo(application: Application, context: Context, env: AvoEnv, strict: Boolean) {
        this.env = env
        this.strict = strict
        // The key depends on env alone: PROD gets PROD_API_KEY, and any other value gets
        // DEV_API_KEY.
        AmplitudeDestination.make(application, context, if (env == AvoEnv.PROD) PROD_API_KEY else DEV_API_KEY)
    }

    /**
     * Builds the payload from the pairs in order. A null value drops its key, an Underlying gives
     * its text, any other enum gives its name lowercased with leading underscores trimmed, and
     * anything else, such as String, Int or Boolean, is put unchanged. For example, "plan" to
     * Plan.PRO, "period" to Period.YEAR and "name" to null yield {"plan":"pro","period":"year"}. A
     * repeated key keeps its last value, because JSONObject.put replaces it.
     */
    private fun properties(props: Array<out Pair<String, Any?>>) = JSONObject().apply {
        props.forEach { (key, value) ->
            if (value != null) put(key, (value as? Underlying)?.underlying ?: (value as? Enum<*>)?.name?.lowercase()?.trimStart('_') ?: value)
        }
    }

    /** Sends one event; the older plan in sh.avo sends through here too. */
    internal fun send(event: String, vararg props: Pair<String, Any?>) = AmplitudeDestination.logEvent(event, properties(props))

    /** Sets user properties instead of sending an event. */
    internal fun identify(vararg props: Pair<String, Any?>) = AmplitudeDestination.setUserProperties(properties(props))

    /**
     * Turns AvoAssert's messages into a warning or an exception. Callers run it before send, so a
     * throw in strict mode stops the event from being sent.
     */
    private fun verify(messages: List<AvoAssertMessage>) {
        // In PROD nothing is reported. An empty list means no check failed.
        if (env == AvoEnv.PROD || messages.isEmpty()) return
        // Messages are joined one per line, so several failed checks are reported together.
        val text = messages.joinToString("\n") { it.message }
        // Strict mode throws AvoException to the caller. Otherwise the text is logged under the
        // tag "Avo", and the caller goes on to send the event with the out-of-range value.
        if (strict) throw AvoException(text) else Log.w("Avo", text)
    }

    /**
     * Clears the user identity through AmplitudeDestination and sends no event.
     */
    fun logout() = AmplitudeDestination.unidentify()
    /**
     * A null userId leaves user_id out, so the event is still sent with no properties.
     */
    fun openApp(userId: String?) = send("open_app", "user_id" to userId)
    /**
     * The same "error" event name is sent by sh.avo.Avo.error, which adds the code and path keys.
     */
    fun error(errorMessage: String?) = send("error", "error_message" to errorMessage)
    /**
     * Updates user properties instead of logging an event. mediaSource and campaign are non-null
     * and always included, while each null utm value leaves its key out of the update.
     */
    fun updateAppsflyerData(mediaSource: String, campaign: String, utmSource: String?, utmMedium: String?, utmCampaign: String?) =
        identify("media_source" to mediaSource, "campaign" to campaign, "utm_source" to utmSource, "utm_medium" to utmMedium, "utm_campaign" to utmCampaign)
    /**
     * loginType is required and sent lowercased, so GOOGLE becomes "google". The email and id keys
     * are dropped when null.
     */
    fun login(userEmail: String?, userId: String?, loginType: LoginType) =
        send("login", "user_email" to userEmail, "user_id" to userId, "login_type" to loginType)
    /**
     * sh.avo.Avo.signup sends the same "signup" event name, but with only user_email and
     * invitation_code.
     */
    fun signup(userEmail: String?, userId: String?, invitationCode: String?, signupType: SignupType) =
        send("signup", "user_email" to userEmail, "user_id" to userId, "invitation_code" to invitationCode, "signup_type" to signupType)
    /**
     * The parameter goes out under the key "receive_weekly" as a JSON boolean.
     */
    fun signupSubmit(recieveWeekly: Boolean) = send("signup_submit", "receive_weekly" to recieveWeekly)
    fun editProfileSubmit(name: String?) = send("edit_profile_submit", "name" to name)
    fun chatWithUsClick(screenName: String?) = send("chat_with_us_click", "screen_name" to screenName)
    /**
     * notificationOnClick and notificationSkipClick send the same is_granted key under different
     * event names.
     */
    fun notificationOnClick(isGranted: Boolean) = send("notification_on_click", "is_granted" to isGranted)
    fun notificationSkipClick(isGranted: Boolean) = send("notification_skip_click", "is_granted" to isGranted)

    /**
     * The eight binance screen events all go through binance below, so each can carry
     * integration_type and strategy. With the default nulls both keys are omitted and the event
     * has no properties.
     */
    fun binanceShow(integrationType: String? = null, strategy: String? = null) = binance("binance_show", integrationType, strategy)
    fun binanceDetailedGuideClick(integrationType: String? = null, strategy: String? = null) = binance("binance_detailed_guide_click", integrationType, strategy)
    fun binanceGoToBinanceClick(integrationType: String? = null, strategy: String? = null) = binance("binance_go_to_binance_click", integrationType, strategy)
    fun binanceIpAccessCopy(integrationType: String? = null, strategy: String? = null) = binance("binance_ip_access_copy", integrationType, strategy)
    fun binanceIpAccessEmailClick(integrationType: String? = null, strategy: String? = null) = binance("binance_ip_access_email_click", integrationType, strategy)
    fun binanceLaterClick(integrationType: String? = null, strategy: String? = null) = binance("binance_later_click", integrationType, strategy)
    fun binanceOpenCameraClick(integrationType: String? = null, strategy: String? = null) = binance("binance_open_camera_click", integrationType, strategy)
    fun binanceSeeHowClick(integrationType: String? = null, strategy: String? = null) = binance("binance_see_how_click", integrationType, strategy)
    /**
     * Shared by the binance screen events; only the event name differs between them.
     */
    private fun binance(event: String, integrationType: String?, strategy: String?) = send(event, "integration_type" to integrationType, "strategy" to strategy)
    /**
     * Success and error take exchange_name as free text, unlike chooseExchangeSubmit, which takes
     * the Exchange enum.
     */
    fun binanceIntegrationSuccess(exchangeName: String?) = send("binance_integration_success", "exchange_name" to exchangeName)
    fun binanceIntegrationError(exchangeName: String?, errorMsg: String?) =
        send("binance_integration_error", "exchange_name" to exchangeName, "error_msg" to errorMsg)
    /**
     * Each other exchange has its own error event with only error_msg, while binance's error also
     * carries exchange_name.
     */
    fun bybitIntegrationError(errorMsg: String?) = send("bybit_integration_error", "error_msg" to errorMsg)
    fun coinbaseIntegrationError(errorMsg: String?) = send("coinbase_integration_error", "error_msg" to errorMsg)
    fun cryptocomIntegrationError(errorMsg: String?) = send("cryptocom_integration_error", "error_msg" to errorMsg)
    fun kucoinIntegrationError(errorMsg: String?) = send("kucoin_integration_error", "error_msg" to errorMsg)
    fun okxIntegrationError(errorMsg: String?) = send("okx_integration_error", "error_msg" to errorMsg)

    /**
     * asset is free text and is left out when null.
     */
    fun capitalAllocationAllocateOneAddClick(asset: String?) = send("capital_allocation_allocate_one_add_click", "asset" to asset)
    fun capitalAllocationAllocateOneShow(asset: String?) = send("capital_allocation_allocate_one_show", "asset" to asset)
    fun capitalAllocationChooseAssetClick(asset: String?) = send("capital_allocation_choose_asset_click", "asset" to asset)

    /**
     * exchange is required here but nullable in chooseTheStrategyFilter, where a null omits the
     * key.
     */
    fun chooseExchangeSubmit(exchange: Exchange) = send("choose_exchange_submit", "exchange" to exchange)
    fun chooseTheStrategyFilter(exchange: Exchange?, riskTolerance: RiskTolerance?) =
        send("choose_the_strategy_filter", "exchange" to exchange, "risk_tolerance" to riskTolerance)
    fun chooseTheStrategySubmit(strategyName: String?) = send("choose_the_strategy_submit", "strategy_name" to strategyName)
    fun onboardingSubAccountShow(strategyName: String?) = send("onboarding_sub_account_show", "strategy_name" to strategyName)

    /**
     * price is sent as text, not as a number.
     */
    fun chooseYourPlanPayClick(price: String?) = send("choose_your_plan_pay_click", "price" to price)
    /**
     * A null planName omits plan_name, but period is always sent. For example, (null, YEAR) sends
     * only {"period":"year"}.
     */
    fun chooseYourPortfolioPlanPayByCardClick(planName: Plan?, period: Period) =
        send("choose_your_portfolio_plan_pay_by_card_click", "plan_name" to planName, "period" to period)
    fun chooseYourPortfolioPlanPayByCryptoClick(planName: Plan?, period: Period) =
        send("choose_your_portfolio_plan_pay_by_crypto_click", "plan_name" to planName, "period" to period)
    fun feeCalculationShow(plan: Plan?) = send("fee_calculation_show", "plan" to plan)
    /**
     * Checks portfolioSize before sending. After a logged failure the event is still sent; it is
     * skipped only when verify throws.
     */
    fun feeCalculationNextClick(portfolioSize: Int, plan: Plan?) {
        // Passes the snake_case key, a readable label, 0 as the minimum and the value to
        // AvoAssert.assertMin, then hands its messages to verify.
        verify(AvoAssert.assertMin("portfolio_size", "Portfolio Size", 0, portfolioSize))
        send("fee_calculation_next_click", "portfolio_size" to portfolioSize, "plan" to plan)
    }
    fun feeTransferShow(plan: Plan?) = send("fee_transfer_show", "plan" to plan)
    fun feeTransferAddressCopy(plan: Plan?) = send("fee_transfer_address_copy", "plan" to plan)
    fun feeTransferForwardClick(plan: Plan?) = send("fee_transfer_forward_click", "plan" to plan)
    fun feeTransferLaterClick(plan: Plan?) = send("fee_transfer_later_click", "plan" to plan)
    fun feeTransferSeeHowMakeTransferClick(plan: Plan?) = send("fee_transfer_see_how_make_transfer_click", "plan" to plan)
    /**
     * Both enums use their Underlying text, so BEP_20 with USDT_BSC sends
     * {"blockchain":"BEP-20","currency":"USDT-BSC"}.
     */
    fun feeTransferIsDoneClick(blockchain: Blockchain?, currency: Currency?) =
        send("fee_transfer_is_done_click", "blockchain" to blockchain, "currency" to currency)
    fun paymentFailedShow(plan: Plan?) = send("payment_failed_show", "plan" to plan)
    fun paymentFailedTryAgainClick(plan: Plan?) = send("payment_failed_try_again_click", "plan" to plan)
    fun paymentPendingShow(plan: Plan?) = send("payment_pending_show", "plan" to plan)
    fun paymentPendingGoNextClick(plan: Plan?) = send("payment_pending_go_next_click", "plan" to plan)
    fun paymentProcessingShow(plan: Plan?) = send("payment_processing_show", "plan" to plan)
    fun paymentProcessingForwardClick(plan: Plan?) = send("payment_processing_forward_click", "plan" to plan)
    fun paymentProcessingLinkCopy(plan: Plan?) = send("payment_processing_link_copy", "plan" to plan)
    fun paymentSuccessGoNextClick(plan: Plan?) = send("payment_success_go_next_click", "plan" to plan)
    /**
     * The only payment event that carries strategy_name as well as plan.
     */
    fun paymentSuccessShow(plan: Plan?, strategyName: String?) = send("payment_success_show", "plan" to plan, "strategy_name" to strategyName)

    /**
     * isTrading is always sent as a JSON boolean, false included.
     */
    fun financesBannerDisplay(feeType: FeeType, isTrading: Boolean) = send("finances_banner_display", "fee_type" to feeType, "is_trading" to isTrading)
    /**
     * amount and currency are free text here, not the Currency enum, and each drops out when null.
     */
    fun financesPayFeesClick(feeType: PaymentType, isTrading: Boolean, amount: String?, currency: String?) =
        send("finances_pay_fees_click", "fee_type" to feeType, "is_trading" to isTrading, "amount" to amount, "currency" to currency)

    /**
     * Both values are free text, passed on as given.
     */
    fun hedgingResultShow(oldValue: String?, newValue: String?) = send("hedging_result_show", "old_value" to oldValue, "new_value" to newValue)
    /**
     * Follows the same order as feeCalculationNextClick: value is checked against a minimum of 0,
     * then sent with hedgingType lowercased. For example, (CUSTOM, 5) sends
     * {"hedging_type":"custom","value":5}.
     */
    fun hedgingSubmit(hedgingType: HedgingType, value: Int) {
        verify(AvoAssert.assertMin("value", "Value", 0, value))
        send("hedging_submit", "hedging_type" to hedgingType, "value" to value)
    }

    /**
     * Uses article_id and article_title, while inbox_story_show and inbox_action_click use
     * story_id and story_title.
     */
    fun inboxStoryClick(articleId: String?, articleTitle: String?) = send("inbox_story_click", "article_id" to articleId, "article_title" to articleTitle)
    fun inboxStoryShow(storyId: String?, storyTitle: String?) = send("inbox_story_show", "story_id" to storyId, "story_title" to storyTitle)
    fun inboxActionClick(storyId: String?, storyTitle: String?, actionType: String?) =
        send("inbox_action_click", "story_id" to storyId, "story_title" to storyTitle, "action_type" to actionType)

    fun portfolioShow(strategyName: String?) = send("portfolio_show", "strategy_name" to strategyName)
    fun portfolioNextDayClick(strategyName: String?) = send("portfolio_next_day_click", "strategy_name" to strategyName)
    fun portfolioPreviousDayClick(strategyName: String?) = send("portfolio_previous_day_click", "strategy_name" to strategyName)
    fun portfolioChangeApiKeyClick(strategyName: String?) = send("portfolio_change_api_key_click", "strategy_name" to strategyName)
    fun portfolioManageHedgingClick(strategyName: String?) = send("portfolio_manage_hedging_click", "strategy_name" to strategyName)
    fun strategyIsIntegratingShow(strategyName: String?) = send("strategy_is_integrating_show", "strategy_name" to strategyName)
    /**
     * portfolio_banner_click and portfolio_banner_display send the same four keys. The summary
     * banner events below name theirs type_name, banner_level and banner_title instead.
     */
    fun portfolioBannerClick(type: String?, level: String?, title: String?, strategyName: String?) =
        send("portfolio_banner_click", "type" to type, "level" to level, "title" to title, "strategy_name" to strategyName)
    fun portfolioBannerDisplay(type: String?, level: String?, title: String?, strategyName: String?) =
        send("portfolio_banner_display", "type" to type, "level" to level, "title" to title, "strategy_name" to strategyName)
    /**
     * This event uses the key strategy, not strategy_name like the other portfolio events.
     */
    fun portfolioSummaryAccountClick(strategy: String?) = send("portfolio_summary_account_click", "strategy" to strategy)
    fun portfolioSummaryBannerClick(typeName: String?, bannerLevel: String?, bannerTitle: String?) =
        send("portfolio_summary_banner_click", "type_name" to typeName, "banner_level" to bannerLevel, "banner_title" to bannerTitle)
    fun portfolioSummaryBannerDisplay(typeName: String?, bannerLevel: String?, bannerTitle: String?) =
        send("portfolio_summary_banner_display", "type_name" to typeName, "banner_level" to bannerLevel, "banner_title" to bannerTitle)

    /**
     * All ten chart and tracker events go through chart, so each sends chart_type and
     * strategy_name. For example, chartPnl7dClick(USER_PNL, null) sends {"chart_type":"user_pnl"}.
     */
    fun chartPnl1dClick(chartType: ChartType?, strategyName: String?) = chart("chart_pnl_1d_click", chartType, strategyName)
    fun chartPnl7dClick(chartType: ChartType?, strategyName: String?) = chart("chart_pnl_7d_click", chartType, strategyName)
    fun chartPnl30dClick(chartType: ChartType?, strategyName: String?) = chart("chart_pnl_30d_click", chartType, strategyName)
    fun chartPnl1yClick(chartType: ChartType?, strategyName: String?) = chart("chart_pnl_1y_click", chartType, strategyName)
    fun chartPnlAllTimeClick(chartType: ChartType?, strategyName: String?) = chart("chart_pnl_all_time_click", chartType, strategyName)
    fun pnlDayTracker(chartType: ChartType?, strategyName: String?) = chart("pnl_day_tracker", chartType, strategyName)
    fun pnlWeekTracker(chartType: ChartType?, strategyName: String?) = chart("pnl_week_tracker", chartType, strategyName)
    fun pnlMonthTracker(chartType: ChartType?, strategyName: String?) = chart("pnl_month_tracker", chartType, strategyName)
    fun pnlYearTracker(chartType: ChartType?, strategyName: String?) = chart("pnl_year_tracker", chartType, strategyName)
    fun pnlAllTracker(chartType: ChartType?, strategyName: String?) = chart("pnl_all_tracker", chartType, strategyName)
    /**
     * Shared by the chart and tracker events; only the event name differs between them.
     */
    private fun chart(event: String, chartType: ChartType?, strategyName: String?) = send(event, "chart_type" to chartType, "strategy_name" to strategyName)

    /**
     * Every event from here to the end has no properties, so send gets an empty pair list and
     * sends an empty JSONObject.
     */
    fun allocationWithdrawalCancelClick() = send("allocation_withdrawal_cancel_click")
    fun allocationWithdrawalConfirmClick() = send("allocation_withdrawal_confirm_click")
    fun allocationWithdrawalShow() = send("allocation_withdrawal_show")
    fun allocationWithdrawalStopShow() = send("allocation_withdrawal_stop_show")
    fun binanceConnectAutoClick() = send("binance_connect_auto_click")
    fun binanceConnectManuallyClick() = send("binance_connect_manually_click")
    fun binanceLoginWithBinanceClick() = send("binance_login_with_binance_click")
    fun bybitIntegrationConnectClick() = send("bybit_integration_connect_click")
    fun bybitIntegrationDoLaterClick() = send("bybit_integration_do_later_click")
    fun bybitIntegrationGuideClick() = send("bybit_integration_guide_click")
    fun bybitIntegrationShow() = send("bybit_integration_show")
    fun bybitIntegrationSuccess() = send("bybit_integration_success")
    fun cancelNoClick() = send("cancel_no_click")
    fun cancelSubscriptionShow() = send("cancel_subscription_show")
    fun cancelYesClick() = send("cancel_yes_click")
    fun capitalAllocationAllocateAllAddClick() = send("capital_allocation_allocate_all_add_click")
    fun capitalAllocationAllocateAllClick() = send("capital_allocation_allocate_all_click")
    fun capitalAllocationAllocateAllShow() = send("capital_allocation_allocate_all_show")
    fun capitalAllocationConfirmClick() = send("capital_allocation_confirm_click")
    fun capitalAllocationDoLaterClick() = send("capital_allocation_do_later_click")
    fun capitalAllocationLeavingWarningLeaveClick() = send("capital_allocation_leaving_warning_leave_click")
    fun capitalAllocationLeavingWarningShow() = send("capital_allocation_leaving_warning_show")
    fun capitalAllocationLeavingWarningStayClick() = send("capital_allocation_leaving_warning_stay_click")
    fun capitalAllocationLowAmountIncreaseClick() = send("capital_allocation_low_amount_increase_click")
    fun capitalAllocationLowAmountSubmitCurrentClick() = send("capital_allocation_low_amount_submit_current_click")
    fun capitalAllocationLowAmountWarningShow() = send("capital_allocation_low_amount_warning_show")
    fun capitalAllocationNextClick() = send("capital_allocation_next_click")
    fun capitalAllocationResetClick() = send("capital_allocation_reset_click")
    fun capitalAllocationSeeAllShow() = send("capital_allocation_see_all_show")
    fun capitalAllocationShow() = send("capital_allocation_show")
    fun changeEmailShow() = send("change_email_show")
    fun checkEmailDidntReceiveClick() = send("check_email_didnt_receive_click")
    fun checkEmailOpenEmailAppClick() = send("check_email_open_email_app_click")
    fun checkEmailShow() = send("check_email_show")
    fun chooseExchangeShow() = send("choose_exchange_show")
    fun chooseTheStrategyShow() = send("choose_the_strategy_show")
    fun chooseYourPortfolioPlanMonthClick() = send("choose_your_portfolio_plan_month_click")
    fun chooseYourPortfolioPlanPayLaterClick() = send("choose_your_portfolio_plan_pay_later_click")
    fun chooseYourPortfolioPlanShow() = send("choose_your_portfolio_plan_show")
    fun chooseYourPortfolioPlanYearClick() = send("choose_your_portfolio_plan_year_click")
    fun coinbaseIntegrationConnectClick() = send("coinbase_integration_connect_click")
    fun coinbaseIntegrationLaterClick() = send("coinbase_integration_later_click")
    fun coinbaseIntegrationShow() = send("coinbase_integration_show")
    fun coinbaseIntegrationSuccess() = send("coinbase_integration_success")
    fun cryptocomIntegrationConnectClick() = send("cryptocom_integration_connect_click")
    fun cryptocomIntegrationCopyIpClick() = send("cryptocom_integration_copy_ip_click")
    fun cryptocomIntegrationDoLaterClick() = send("cryptocom_integration_do_later_click")
    fun cryptocomIntegrationGuideClick() = send("cryptocom_integration_guide_click")
    fun cryptocomIntegrationSendIpClick() = send("cryptocom_integration_send_ip_click")
    fun cryptocomIntegrationShow() = send("cryptocom_integration_show")
    fun cryptocomIntegrationSuccess() = send("cryptocom_integration_success")
    fun depositAllocationConfirmClick() = send("deposit_allocation_confirm_click")
    fun depositAllocationErrorShow() = send("deposit_allocation_error_show")
    fun depositAllocationIsUpdatingShow() = send("deposit_allocation_is_updating_show")
    fun depositAllocationReduceClick() = send("deposit_allocation_reduce_click")
    fun editProfileChangeEmailClick() = send("edit_profile_change_email_click")
    fun editProfileDeleteAccountClick() = send("edit_profile_delete_account_click")
    fun editProfileShow() = send("edit_profile_show")
    fun financesCancelSubscriptionClick() = send("finances_cancel_subscription_click")
    fun financesChooseYourPlanClick() = send("finances_choose_your_plan_click")
    fun financesShow() = send("finances_show")
    fun financesSupportClick() = send("finances_support_click")
    fun firstOpen() = send("first_open")
    fun futuresAccountCheckIfYouCanClick() = send("futures_account_check_if_you_can_click")
    fun futuresAccountCountriesBackClick() = send("futures_account_countries_back_click")
    fun futuresAccountCountriesRestrictedForMeClick() = send("futures_account_countries_restricted_for_me_click")
    fun futuresAccountCountriesSeeHowClick() = send("futures_account_countries_see_how_click")
    fun futuresAccountCountriesShow() = send("futures_account_countries_show")
    fun futuresAccountRestrictedForMeClick() = send("futures_account_restricted_for_me_click")
    fun futuresAccountSeeHowClick() = send("futures_account_see_how_click")
    fun futuresAccountShow() = send("futures_account_show")
    fun futuresAccountSubmit() = send("futures_account_submit")
    /**
     * go_to_binance_button_tapped is a separate event name from binance_go_to_binance_click above.
     */
    fun goToBinanceButtonTapped() = send("go_to_binance_button_tapped")
    fun hedgingShow() = send("hedging_show")
    fun hedgingWhatIsItClick() = send("hedging_what_is_it_click")
    fun howToDeleteApiKeyButtonTapped() = send("how_to_delete_api_key_button_tapped")
    fun inboxShow() = send("inbox_show")
    fun kucoinIntegrationConnectClick() = send("kucoin_integration_connect_click")
    fun kucoinIntegrationDoLaterClick() = send("kucoin_integration_do_later_click")
    fun kucoinIntegrationGuideClick() = send("kucoin_integration_guide_click")
    fun kucoinIntegrationShow() = send("kucoin_integration_show")
    fun kucoinIntegrationSuccess() = send("kucoin_integration_success")
    fun loginDeepLinkEmailClick() = send("login_deep_link_email_click")
    fun loginShow() = send("login_show")
    fun loginSubmit() = send("login_submit")
    fun loginWithGoogleClick() = send("login_with_google_click")
    fun manageAllocationShow() = send("manage_allocation_show")
    fun notificationShow() = send("notification_show")
    fun okxIntegrationConnectClick() = send("okx_integration_connect_click")
    fun okxIntegrationDoLaterClick() = send("okx_integration_do_later_click")
    fun okxIntegrationGuideClick() = send("okx_integration_guide_click")
    fun okxIntegrationShow() = send("okx_integration_show")
    fun okxIntegrationSuccess() = send("okx_integration_success")
    fun portfolioSettingsAddFundsClick() = send("portfolio_settings_add_funds_click")
    fun portfolioSettingsManageAllocationsClick() = send("portfolio_settings_manage_allocations_click")
    fun portfolioSummaryShow() = send("portfolio_summary_show")
    fun portfolioSummaryTryNewStrategyClick() = send("portfolio_summary_try_new_strategy_click")
    fun profileEditClick() = send("profile_edit_click")
    /**
     * Sends only the click event; clearing the identity is done by logout.
     */
    fun profileLogoutClick() = send("profile_logout_click")
    fun referralDetailsClick() = send("referral_details_click")
    fun referralShareInviteClick() = send("referral_share_invite_click")
    fun referralShow() = send("referral_show")
    fun signupShow() = send("signup_show")
    fun signupUserAgreementClick() = send("signup_user_agreement_click")
    fun signupWithGoogleClick() = send("signup_with_google_click")
    fun strategiesCloseSurveyClick() = send("strategies_close_survey_click")
    fun supportShow() = send("support_show")
    fun tryAnotherStrategyShow() = send("try_another_strategy_show")
    fun welcomeGoogleClick() = send("welcome_google_click")
    fun welcomeLoginClick() = send("welcome_login_click")
    fun welcomeShow() = send("welcome_show")
    fun welcomeSignupClick() = send("welcome_signup_click")
}
