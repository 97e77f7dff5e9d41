/*
 * Sends the connect-flow actions to the main router, in the same shape as ChangeApiRouter but with
 * its own screens. QrCodeBack goes back with a Push transition, and QrResults replaces the current
 * screen with the connect result. Skip and Dashboard both replace it with the tab bar.
 */
package com.lanvovia.stoic_android.router

import com.lanvovia.stoic_android.ui.ScreenContext

class ConnectFlowRouter: BaseRouter(), NavigationRouter {
    override fun <Any> routeTo(action: Any) {
        if (action == ConnectFlowRouterAction.QrCodeBack) {
            mainRouter.routeBack(TransitionType.Push)
        }

        if (action == ConnectFlowRouterAction.QrCode) {
            mainRouter.routeTo(ScreenContext.ConnectFlowQRCode)
        }

        if (action == ConnectFlowRouterAction.QrResults) {
            mainRouter.routeTo(ScreenContext.ConnectFlowResult, transitionType = TransitionType.Replace)
        }

        if (action == ConnectFlowRouterAction.Skip || action == ConnectFlowRouterAction.Dashboard) {
            mainRouter.routeTo(ScreenContext.TabBar, transitionType = TransitionType.Replace)
        }
    }
}
