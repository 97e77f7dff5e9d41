/*
 * Holds one shared Api descriptor per backend endpoint, pairing a path with the model class its
 * response is parsed into and with flags read later. BaseNetworkLayer hands one of these to its
 * Network. BaseParser reads isArray, arrayType, type and localSave from it to pick the Gson target
 * class and to decide whether the result goes through BaseModel.instance.save before the
 * completion runs.
 */
package com.lanvovia.network

import com.lanvovia.model.ChangeSummaryPeriod
import com.lanvovia.model.Currency
import com.lanvovia.model.DepositAndFeesSummary
import com.lanvovia.model.Event
import com.lanvovia.model.HedgingStatus
import com.lanvovia.model.IPAddress
import com.lanvovia.model.Message
import com.lanvovia.model.PaymentInfo
import com.lanvovia.model.PortfolioAssetSummary
import com.lanvovia.model.PushNotification
import com.lanvovia.model.ReferralInfo
import com.lanvovia.model.Session
import com.lanvovia.model.User

/**
 * A set of backend API calls.
 */
object ApiData {

    /**
     * tokenRequired = false is set only on loginRequest, login and signup; every other entry
     * leaves that flag at the Api constructor's default.
     */
    val loginRequest = Api(type = Void::class.java, path = "dlink/send_login_email", tokenRequired = false)
    /**
     * Because localSave is true, BaseParser passes the parsed User to BaseModel.instance.save
     * together with the completion instead of calling the completion itself.
     */
    val login = Api(
        type = User::class.java,
        path = "dlink/login",
        tokenRequired = false,
        localSave = true,
        method = ApiMethod.GET
    )
    val signup = Api(type = User::class.java, path = "dlink/sign_up", tokenRequired = false, localSave = true)
    val userInfo = Api(type = User::class.java, path = "users/info", method = ApiMethod.GET, localSave = true)
    /**
     * userInfo and editUser share the path users/info and differ only in method, GET to read and
     * PATCH to change.
     */
    val editUser = Api(type = User::class.java, path = "users/info", method = ApiMethod.PATCH, localSave = true)
    val emailIPAddressesRequest =
        Api(type = Message::class.java, path = "users/request_ip_addresses_email", method = ApiMethod.GET)
    val getIpAddresses =
        Api(type = IPAddress::class.java, path = "users/white_ip_addresses_info", method = ApiMethod.GET)
    val connectAccount = Api(type = User::class.java, path = "users/connect_account", localSave = true)
    val changeAccount = Api(type = User::class.java, path = "users/change_api_keys", localSave = true)
    /**
     * depositPaymentInfo, addFundsPaymentInfo and extraFeesInfo all parse into PaymentInfo, each
     * from a different path.
     */
    val depositPaymentInfo =
        Api(type = PaymentInfo::class.java, path = "users/onboarding_payment_info", method = ApiMethod.GET)
    val addFundsPaymentInfo =
        Api(type = PaymentInfo::class.java, path = "users/deposit_address", method = ApiMethod.GET)
    val extraFeesInfo = Api(type = PaymentInfo::class.java, path = "users/payment_info", method = ApiMethod.GET)
    val emailDepositRequest =
        Api(type = Message::class.java, path = "users/request_deposit_address_email", method = ApiMethod.GET)
    val expireToken = Api(type = Void::class.java, path = "token/expire", method = ApiMethod.PATCH)
    /**
     * Array endpoints set isArray and pass arrayType, since BaseParser deserializes arrayType when
     * isArray is true and otherwise uses type as a single object; with localSave true the parsed
     * array itself goes to BaseModel.instance.save, not the List form.
     */
    val portfolio =
        Api(
            isArray = true,
            type = PortfolioAssetSummary::class.java,
            arrayType = Array<PortfolioAssetSummary>::class.java,
            path = "users/portfolio",
            method = ApiMethod.GET,
            localSave = true
        )
    /**
     * Saved locally like portfolio, but parsed as a single ChangeSummaryPeriod object rather than
     * an array.
     */
    val changeHistory =
        Api(
            type = ChangeSummaryPeriod::class.java,
            path = "users/returns_history",
            method = ApiMethod.GET,
            localSave = true
        )
    /**
     * Without localSave, BaseParser converts the parsed Array<Event> to a List before passing it
     * to the completion.
     */
    val events =
        Api(
            isArray = true,
            type = Event::class.java,
            arrayType = Array<Event>::class.java,
            path = "stories/feed",
            method = ApiMethod.GET
        )
    val currencies =
        Api(
            isArray = true,
            type = Currency::class.java,
            arrayType = Array<Currency>::class.java,
            path = "users/deposits_coins",
            method = ApiMethod.GET
        )
    val exportDataRequest = Api(type = Message::class.java, path = "users/request_export_data")
    val emailFeesRequest = Api(type = Message::class.java, path = "users/request_fees_email", method = ApiMethod.GET)
    val deleteAccountRequest =
        Api(type = Message::class.java, path = "users/request_delete_account", method = ApiMethod.GET)
    val deleteAccountAction = Api(type = Message::class.java, path = "users/delete_account")
    val changeEmailRequest =
        Api(type = Message::class.java, path = "users/request_change_email", method = ApiMethod.GET)
    val changeEmailAction = Api(type = Message::class.java, path = "users/change_email")
    /**
     * refreshToken parses a Session and, with localSave true, hands it to BaseModel.instance.save.
     */
    val refreshToken = Api(type = Session::class.java, path = "token/refresh", localSave = true)
    val getHedging = Api(type = HedgingStatus::class.java, path = "users/hedging_status", method = ApiMethod.GET)
    /**
     * getHedging and setHedging share users/hedging_status and both parse a HedgingStatus;
     * setHedging gives no method, so it uses the Api default.
     */
    val setHedging = Api(type = HedgingStatus::class.java, path = "users/hedging_status")
    /**
     * localSave = false is set explicitly, so the parsed summary goes straight to the completion
     * without being saved.
     */
    val depositsAndFees =
        Api(
            type = DepositAndFeesSummary::class.java,
            path = "users/deposits_and_fees",
            localSave = false,
            method = ApiMethod.GET
        )
    val referralRequest = Api(type = ReferralInfo::class.java, path = "users/referral_info", method = ApiMethod.GET)
    /**
     * Only the type is given here; no path is set.
     */
    val localPushNotification = Api(type = PushNotification::class.java)
}
