/*
 * Maps each FinancesRouterAction to one screen request on the shared mainRouter, comparing by
 * equality, so a value of any other type or enum matches no branch and nothing happens.
 */
package com.lanvovia.stoic_android.router

import com.lanvovia.stoic_android.ui.ScreenContext

class FinancesRouter : BaseRouter(), NavigationRouter {

    override fun <T> routeTo(action: T) {
        if (action == FinancesRouterAction.AddFunds) {
            mainRouter.routeTo(ScreenContext.AddFundsWelcome)
        }
        if (action == FinancesRouterAction.Payment) {
            mainRouter.routeTo(ScreenContext.FinancesPayment)
        }
        if (action == FinancesRouterAction.Result) {
            mainRouter.routeTo(ScreenContext.FinancesPaymentResult)
        }
        if (action == FinancesRouterAction.Close) {
            // Close is the only finances action that passes TransitionType.Replace when returning
            // to the tab bar; the other three use routeTo's default transition.
            mainRouter.routeTo(ScreenContext.TabBar, transitionType = TransitionType.Replace)
        }
    }
}
