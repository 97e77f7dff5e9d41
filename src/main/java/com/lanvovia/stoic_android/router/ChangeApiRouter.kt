/*
 * Maps change-API actions onto the main router. QrCodeBack goes back with a Push transition and
 * QrCode opens the QR screen. QrResults and Dashboard replace the current screen with the result
 * screen or the tab bar, so the user can't go back into the flow.
 */
package com.lanvovia.stoic_android.router

import com.lanvovia.stoic_android.ui.ScreenContext

class ChangeApiRouter : BaseRouter(), NavigationRouter {
    override fun <Any> routeTo(action: Any) {
        if (action == ChangeApiRouterAction.QrCodeBack) {
            mainRouter.routeBack(TransitionType.Push)
        }

        if (action == ChangeApiRouterAction.QrCode) {
            mainRouter.routeTo(ScreenContext.ChangeApiQRCode)
        }

        if (action == ChangeApiRouterAction.QrResults) {
            mainRouter.routeTo(ScreenContext.ChangeApiResult, transitionType = TransitionType.Replace)
        }

        if (action == ChangeApiRouterAction.Dashboard) {
            mainRouter.routeTo(ScreenContext.TabBar, transitionType = TransitionType.Replace)
        }
    }
}
