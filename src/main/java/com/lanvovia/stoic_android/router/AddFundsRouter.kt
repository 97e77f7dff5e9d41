/*
 * Turns add-funds actions into calls on the shared main router. Each enum value compared by
 * equality picks one screen context, and an action that matches none of the checks does nothing.
 * Close replaces the current screen with the tab bar, while the two helpers send their data as the
 * single extra string.
 */
package com.lanvovia.stoic_android.router

import com.lanvovia.stoic_android.ui.ScreenContext

class AddFundsRouter: BaseRouter(), NavigationRouter {
    override fun <Any> routeTo(action: Any) {

        if (action == AddFundsRouterAction.Welcome) {
            mainRouter.routeTo(ScreenContext.AddFundsWelcome)
        }

        if (action == AddFundsRouterAction.CurrencyList) {
            mainRouter.routeTo(ScreenContext.AddFundsCurrenciesList)
        }

        if (action == AddFundsRouterAction.Close) {
            mainRouter.routeTo(ScreenContext.TabBar, transitionType = TransitionType.Replace)
        }
    }

    fun routeToPaymentWith(ticker: String, network: String) {
        // Both values are joined with an underscore, so "BTC" and "ERC20" arrive as "BTC_ERC20".
        mainRouter.routeTo(ScreenContext.AddFundsPayment,
            extra = "${ticker}_${network}")
    }

    fun routeToResultsWith(ticker: String) {
        mainRouter.routeTo(ScreenContext.AddFundsResult,
            extra = ticker)
    }
}
