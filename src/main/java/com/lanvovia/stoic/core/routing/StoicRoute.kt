/*
 * Defines every navigation destination as a sealed hierarchy in which each member carries a fixed
 * path string built from its constructor arguments. Parameterized routes place their values into
 * path segments or query parameters when the object is created. Nested groups pass their path to
 * the root unchanged and only add grouping for matching. Secondary constructors turn Boolean, Long
 * or enum arguments into the strings the primary constructors store.
 */
package com.lanvovia.stoic.core.routing

import androidx.compose.runtime.Stable

/**
 * Full list of navigation routes
 */
@Stable
sealed class StoicRoute private constructor(override val path: String) : Route {
    data object EditProfile : StoicRoute("/edit_profile")
    data object Finances : StoicRoute("/finances")
    /**
     * Arguments are inserted into the path as given, without encoding; Inbox(true) stores "true"
     * and yields "/inbox?show_toolbar=true".
     */
    data class Inbox(val showToolbar: String) : StoicRoute("/inbox?show_toolbar=$showToolbar"){
        constructor(showToolbar: Boolean): this(showToolbar.toString())
    }
    data object Portfolio : StoicRoute("/portfolio")
    data object Profile : StoicRoute("/profile")
    data object Referral : StoicRoute("/referral")
    data object StrategySurvey : StoicRoute("/strategy_survey")
    data class InboxStory(val storyId: String) : StoicRoute("/inbox/$storyId")
    data object MainScreen : StoicRoute("/main") {
        /**
         * This value is separate from path, which stays "/main" for this object.
         */
        val route = "MainScreenRoute"
    }

    data class AccountDetailsScreen(val id: String) : StoicRoute("/account_details/$id")

    /**
     * Each group's private constructor means only its own nested members can extend it.
     */
    sealed class Auth private constructor(path: String) : StoicRoute(path) {
        data object Login : Auth("auth/login")
        data object SignUp : Auth("auth/signup")
        data object Welcome : Auth("auth/welcome")
        data object WaitDeeplink : Auth("auth/wait_deeplink")
    }

    sealed class AccountIntegration private constructor(path: String) : StoicRoute(path) {

        @Stable
        enum class ApiKeyFlowType {
            Connect,
            Change
        }

        /**
         * The enum overload stores the constant's name, so IntegrateAccount("42",
         * ApiKeyFlowType.Change) gives
         * "/account_integration/integrate_account/42?flow_type=Change".
         */
        data class IntegrateAccount(val accountId: String, val flowType: String) : AccountIntegration("/account_integration/integrate_account/$accountId?flow_type=$flowType") {
            constructor(accountId: String, flowType: ApiKeyFlowType) : this(accountId, flowType.name)
        }

        data class StrategyIsStopped(val accountId: String) : AccountIntegration("/account_integration/strategy_is_stoppped/$accountId")

        data class AllocationAllCoinsScreen(val accountId: String) : AccountIntegration("/account_integration/allocation_all_coins/$accountId")

        data class ScanQrCode(val accountId: String, val flowType: String) : AccountIntegration("/account_integration/scan_qr_code/$accountId?flow_type=$flowType") {
            constructor(accountId: String, flowType: ApiKeyFlowType) : this(accountId, flowType.name)
        }

        data class PlanLimitExceed(val accountId: String) : AccountIntegration("/account_integration/plan_limit_exceed/$accountId")

        data class Allocation(val accountId: String) : AccountIntegration("/account_integration/allocation/$accountId")

        data class AllocationIsUpdating(
            val accountId: String,
            val isDeallocation: String,
        ) : AccountIntegration("/account_integration/allocation_is_updating/$accountId?is_deallocation=$isDeallocation"){
            /**
             * A one-argument call such as AllocationIsUpdating("7") resolves here because of the
             * default, giving
             * "/account_integration/allocation_is_updating/7?is_deallocation=false".
             */
            constructor(accountId: String, isDeallocation: Boolean = false) : this(
                accountId,
                isDeallocation.toString()
            )
        }

        data class ManageAllocation(val accountId: String) : AccountIntegration("/account_integration/manage_allocation/$accountId")

        data object StrategySelector : AccountIntegration("/account_integration/strategy_selector")

        data class OpenSubaccount(val strategyId: String, val exchangeId: String) : AccountIntegration("/account_integration/open_sub_account/$strategyId?exchange_id=$exchangeId"){
            /**
             * OpenSubaccount(3L, 5L) gives
             * "/account_integration/open_sub_account/3?exchange_id=5".
             */
            constructor(strategyId: Long, exchangeId: Long): this(strategyId.toString(), exchangeId.toString())
        }

        data class ExchangeSelector(val strategyId: String) : AccountIntegration("/account-integration/exchange-selector/$strategyId"){
            constructor(strategyId: Long): this(strategyId.toString())
        }
    }

    sealed class Payment private constructor(path: String) : StoicRoute(path) {
        data object PlanSelector : Payment("/payment/plan-selector")
        data object FeeCalculator : Payment("/payment/fee-calculator")
        data object PaddlePay : Payment("/payment/paddle-pay")
        data object FeesArePending : Payment("/payment/pending")
        data object PaymentFail : Payment("/payment/fail")
        /**
         * PaymentSuccess(1500L) stores "1500" and yields "/payment/success?payment_amount=1500".
         */
        data class PaymentSuccess(val paymentAmount: String) : Payment("/payment/success?payment_amount=$paymentAmount") {
            constructor(paymentAmount: Long) : this(paymentAmount.toString())
        }
        /**
         * The two query parameters appear in a fixed order; CryptoPay("10", "true") gives
         * "/payment/crypto_pay?is_deposit=true&amount=10".
         */
        data class CryptoPay(val amount: String = "", val isDeposit: String) : Payment("/payment/crypto_pay?is_deposit=$isDeposit&amount=$amount") {
            /**
             * Overload resolution uses the type of isDeposit, so a Boolean argument selects this
             * constructor even when amount is left at its default.
             */
            constructor(amount: String = "", isDeposit: Boolean) : this(amount, isDeposit.toString())
        }
    }

    sealed class Onboarding private constructor(path: String) : StoicRoute(path) {
        data object NotificationEnabler : Onboarding("/onboarding/notification-enabler")
    }

    data class Hedging(val accountId: String) : StoicRoute("/hedging/$accountId"){
        /**
         * Hedging(9L) gives "/hedging/9".
         */
        constructor(accountId: Long): this(accountId.toString())
    }

    sealed class Intercom private constructor(path: String) : StoicRoute(path) {
        data object Messenger : Intercom("intercom/messenger")
        /**
         * The id becomes the last path segment, so Article("abc") gives "intercom/article/abc".
         */
        data class Article(val id: String) : Intercom("intercom/article/$id")
    }
}
