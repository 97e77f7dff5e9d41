/*
 * Sends portfolio actions to the hedging change or add-funds screens, hands setup actions to a new
 * FinishSettingUpAccountRouter, and passes deep-link screen contexts straight to mainRouter.
 */
package com.lanvovia.stoic_android.router

import com.lanvovia.stoic_android.ui.ScreenContext

class PortfolioRouter : BaseRouter(), NavigationRouter {

    override fun <T> routeTo(action: T) {
        if (action == PortfolioRouterAction.Hedging) {
            mainRouter.routeTo(ScreenContext.HedgingChange)
        }

        if (action == PortfolioRouterAction.AddFunds) {
            mainRouter.routeTo(ScreenContext.AddFundsWelcome)
        }
    }

    fun finishSettingUpRouteTo(action: FinishSettingUpAccountAction) {
        val router = FinishSettingUpAccountRouter()
        router.routeTo(action)
    }

    /**
     * Accepts any ScreenContext without checking it and uses the default transition.
     */
    fun deepLinkRouteTo(action: ScreenContext) {
        mainRouter.routeTo(action)
    }
}
