/*
 * On Next, leaves login for the tab bar with a Replace transition; on Back, asks mainRouter to
 * route back with the Push transition type.
 */
package com.lanvovia.stoic_android.router

import com.lanvovia.stoic_android.ui.ScreenContext

class LoginRouter: BaseRouter(), NavigationRouter {

    override fun <T> routeTo(action: T) {
        if (action == LoginRouterAction.Next) {
            mainRouter.routeTo(ScreenContext.TabBar, transitionType = TransitionType.Replace)
        }
        if (action == LoginRouterAction.Back) {
            mainRouter.routeBack(TransitionType.Push)
        }
    }
}
