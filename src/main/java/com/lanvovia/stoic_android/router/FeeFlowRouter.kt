/*
 * Moves the user through the fee onboarding flow by way of the main router. Enum actions open the
 * intention, notifications or API-key connect screens, and Skip and Dashboard replace the current
 * screen with the tab bar. The typed helpers carry the chosen intention, or the paid amount, to
 * the next screen as its extra string.
 */
package com.lanvovia.stoic_android.router

import com.lanvovia.stoic_android.ui.ScreenContext

class FeeFlowRouter : BaseRouter(), NavigationRouter {
    override fun <Any> routeTo(action: Any) {
        if (action == FeeFlowRouterAction.Intention) {
            mainRouter.routeTo(ScreenContext.FeeFlowIntention)
        }

        if (action == FeeFlowRouterAction.Notifications) {
            mainRouter.routeTo(ScreenContext.FeeFlowNotifications)
        }

        // Connect hands over to the connect flow's first screen rather than to another fee-flow
        // screen.
        if (action == FeeFlowRouterAction.Connect) {
            mainRouter.routeTo(ScreenContext.ConnectFlowApiKey)
        }

        if (action == FeeFlowRouterAction.Skip || action == FeeFlowRouterAction.Dashboard) {
            mainRouter.routeTo(ScreenContext.TabBar, transitionType = TransitionType.Replace)
        }
    }

    fun routeToPaymentMethod(intention: String) {
        mainRouter.routeTo(ScreenContext.FeeFlowMethod, extra = intention)
    }

    fun routeToBinancePay(intention: String) {
        mainRouter.routeTo(ScreenContext.FeeFlowBinancePay, extra = intention)
    }

    fun routeToErcTransfer(intention: String) {
        mainRouter.routeTo(ScreenContext.FeeFlowPayment, extra = intention)
    }

    /**
     * payedAmout may be null and is passed on as is, so the target screen can get no amount.
     */
    fun routeToBinancePayed(payedAmout: String?) {
        mainRouter.routeTo(ScreenContext.FeeFlowBinancePayed, extra = payedAmout)
    }
}
