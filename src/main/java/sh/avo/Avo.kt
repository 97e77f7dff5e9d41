/*
 * Sends the older plan's events through the current plan object in com.lanvovia.stoic.feature.avo,
 * imported here as Plan. Plan here means that object, not its nested Plan enum. Events go through
 * send and user properties through identify, so both plans share one JSON conversion and one
 * Amplitude destination. Its enums are sent as lowercased names, and none of its methods runs
 * verify, so no value here is range-checked.
 */
package sh.avo

import com.lanvovia.stoic.feature.avo.Avo as Plan

/**
 * The older tracking plan of the View screens. Its events go the same way as the current plan's
 * (com.lanvovia.stoic.feature.avo.Avo): to Amplitude under their snake_case names.
 */
object Avo {
    /**
     * Sent lowercased with leading underscores trimmed, so _2021_INFO goes out as "2021_info" and
     * EMAIL_FEES as "email_fees".
     */
    enum class BannerType { EMAIL_FEES, FINISH_ACCOUNT_BALANCE, FINISH_ACCOUNT_CONNECT, FINISH_ACCOUNT_PAYMENT, FINISH_ACCOUNT_WAITING_FOR_TRADING, STOIC_TOKEN, _2021_INFO }
    /**
     * ILL_PAY_IT_LATER is sent as "ill_pay_it_later".
     */
    enum class BinancePayButtonType { SAVE_IT_AS_A_PHOTO, SEND_TO_MY_EMAIL, SEND_TO_SOMEWHERE, WHERE_TO_SCAN_IT, ILL_PAY_IT_LATER }
    /**
     * updateExperimentsInfo records this as a user property, so VAR_B sets binance_pay_ver_1 to
     * "var_b".
     */
    enum class BinancePayVer1 { VAR_A, VAR_B }
    /**
     * CHANGEAPI is sent as "changeapi", with no underscore added.
     */
    enum class FlowType { CONNECT, CHANGEAPI }
    /**
     * ALL_TIME is sent as "all_time".
     */
    enum class PlotScale { DAILY, WEEKLY, MONTHLY, YEARLY, ALL_TIME }
    enum class TransferMethod { MANUAL_TRANSFER, BINANCE_PAY }

    /**
     * Goes through identify, so the variant is set as a user property rather than sent as an
     * event.
     */
    fun updateExperimentsInfo(binancePayVer1: BinancePayVer1) = Plan.identify("binance_pay_ver_1" to binancePayVer1)
    fun userInfo(isDemo: Boolean) = Plan.identify("is_demo" to isDemo)
    /**
     * Uses the same "error" event name as the current plan's error, adding code and path. A null
     * code omits the key; a non-null one is sent as a JSON number.
     */
    fun error(code: Int?, errorMessage: String?, path: String?) = Plan.send("error", "code" to code, "error_message" to errorMessage, "path" to path)
    /**
     * Uses the same "signup" event name as the current plan, but without user_id or signup_type.
     * The email goes under user_email.
     */
    fun signup(email: String?, invitationCode: String?) = Plan.send("signup", "user_email" to email, "invitation_code" to invitationCode)
    /**
     * currency here is free text, not the current plan's Currency enum.
     */
    fun addFundsCurrencySelected(currency: String) = Plan.send("add_funds_currency_selected", "currency" to currency)
    /**
     * position is a non-null Int sent as a JSON number and is not range-checked.
     */
    fun addFundsHelpCardOpened(position: Int) = Plan.send("add_funds_help_card_opened", "position" to position)
    fun connectApikeyHelpCardOpened(position: Int) = Plan.send("connect_apikey_help_card_opened", "position" to position)
    fun feeIntentionHelpCardOpened(position: Int) = Plan.send("fee_intention_help_card_opened", "position" to position)
    /**
     * bannerShown and bannerActionButtonClicked send the same banner_type text under different
     * event names.
     */
    fun bannerShown(bannerType: BannerType) = Plan.send("banner_shown", "banner_type" to bannerType)
    fun bannerActionButtonClicked(bannerType: BannerType) = Plan.send("banner_action_button_clicked", "banner_type" to bannerType)
    fun binancePayClick(buttonType: BinancePayButtonType) = Plan.send("binance_pay_click", "button_type" to buttonType)
    fun chooseTransferMethodClick(transferMethod: TransferMethod) = Plan.send("choose_transfer_method_click", "transfer_method" to transferMethod)
    /**
     * The five connect events all carry flow_type as "connect" or "changeapi".
     */
    fun connectApikeyOpenQr(flowType: FlowType) = Plan.send("connect_apikey_open_qr", "flow_type" to flowType)
    fun connectApikeySkip(flowType: FlowType) = Plan.send("connect_apikey_skip", "flow_type" to flowType)
    fun connectQrKeysLoaded(flowType: FlowType) = Plan.send("connect_qr_keys_loaded", "flow_type" to flowType)
    fun connectQrKeysSubmitted(flowType: FlowType) = Plan.send("connect_qr_keys_submitted", "flow_type" to flowType)
    fun connectResultNext(flowType: FlowType) = Plan.send("connect_result_next", "flow_type" to flowType)
    /**
     * storyId is non-null, so story_id is always present.
     */
    fun inboxStoryShown(storyId: String) = Plan.send("inbox_story_shown", "story_id" to storyId)
    /**
     * scale is sent lowercased, so MONTHLY becomes "monthly".
     */
    fun portfolioChartScaleChanged(scale: PlotScale) = Plan.send("portfolio_chart_scale_changed", "scale" to scale)

    /**
     * Every event from here to the end has no properties and goes out with an empty JSONObject.
     */
    fun addFundsPaymentEmailDetailsRequested() = Plan.send("add_funds_payment_email_details_requested")
    fun addFundsPaymentNext() = Plan.send("add_funds_payment_next")
    fun addFundsResultsNext() = Plan.send("add_funds_results_next")
    fun addFundsWelcomeNext() = Plan.send("add_funds_welcome_next")
    fun binancePayFeesPayedShown() = Plan.send("binance_pay_fees_payed_shown")
    fun binancePayScreenShown() = Plan.send("binance_pay_screen_shown")
    fun chooseTransferMethodShown() = Plan.send("choose_transfer_method_shown")
    fun connectApikeyWhiteIpEmailRequest() = Plan.send("connect_apikey_white_ip_email_request")
    fun connectQrCameraRequestAllowed() = Plan.send("connect_qr_camera_request_allowed")
    fun connectQrCameraRequestDenied() = Plan.send("connect_qr_camera_request_denied")
    fun feeIntentionNext() = Plan.send("fee_intention_next")
    fun feeIntentionSkip() = Plan.send("fee_intention_skip")
    fun feeIntentionWarningShown() = Plan.send("fee_intention_warning_shown")
    fun feeNotificationsOff() = Plan.send("fee_notifications_off")
    fun feeNotificationsOn() = Plan.send("fee_notifications_on")
    fun feePaymentAddressCopied() = Plan.send("fee_payment_address_copied")
    fun feePaymentEmailDetailsRequested() = Plan.send("fee_payment_email_details_requested")
    fun feePaymentNext() = Plan.send("fee_payment_next")
    fun feePaymentSkip() = Plan.send("fee_payment_skip")
    fun feeWelcomeNext() = Plan.send("fee_welcome_next")
    fun financesAddFundsSelected() = Plan.send("finances_add_funds_selected")
    fun financesOpened() = Plan.send("finances_opened")
    fun financesPaySelected() = Plan.send("finances_pay_selected")
    fun financesPaymentNext() = Plan.send("finances_payment_next")
    fun financesPendingCanceled() = Plan.send("finances_pending_canceled")
    fun financesResultsNext() = Plan.send("finances_results_next")
    fun gdprAllowed() = Plan.send("gdpr_allowed")
    fun gdprRefused() = Plan.send("gdpr_refused")
    fun inboxShown() = Plan.send("inbox_shown")
    /**
     * These event names differ from the current plan's portfolio_next_day_click and
     * portfolio_previous_day_click, and they carry no strategy_name.
     */
    fun portfolioNextDayClicked() = Plan.send("portfolio_next_day_clicked")
    fun portfolioPreviousDayClicked() = Plan.send("portfolio_previous_day_clicked")
    fun portfolioShown() = Plan.send("portfolio_shown")
    fun portfolioZeroBalanceCoverShowed() = Plan.send("portfolio_zero_balance_cover_showed")
    fun profileShown() = Plan.send("profile_shown")
    fun signupShown() = Plan.send("signup_shown")
    fun stoicTokenReadWhitepaperClick() = Plan.send("stoic_token_read_whitepaper_click")
    fun supportOpened() = Plan.send("support_opened")
    fun tutorialSlidesShown() = Plan.send("tutorial_slides_shown")
    fun tutorialWelcomeShown() = Plan.send("tutorial_welcome_shown")
    fun welcomeBackShown() = Plan.send("welcome_back_shown")
    fun welcomeShown() = Plan.send("welcome_shown")
}
