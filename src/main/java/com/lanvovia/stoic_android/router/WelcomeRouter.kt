/*
 * Routes welcome screen choices to sign-up, welcome back or login with the default transition;
 * FeeFlow is the only one that replaces the current screen, opening the fee flow welcome.
 */
package com.lanvovia.stoic_android.router

import com.lanvovia.stoic_android.ui.ScreenContext

class WelcomeRouter : BaseRouter(), NavigationRouter {
    override fun <T> routeTo(action: T) {
        if (action == WelcomeRouterAction.Signup) {
            mainRouter.routeTo(ScreenContext.SignUp)
        }
        if (action == WelcomeRouterAction.WelcomeBack) {
            mainRouter.routeTo(ScreenContext.WelcomeBack)
        }
        if (action == WelcomeRouterAction.FeeFlow) {
            mainRouter.routeTo(ScreenContext.FeeFlowWelcome, transitionType = TransitionType.Replace)
        }
        if (action == WelcomeRouterAction.Login) {
            mainRouter.routeTo(ScreenContext.Login)
        }
    }
}
