/*
 * Opens the inbox detail screen with an event string as its extras; the generic routeTo has an
 * empty body, so navigation goes through routeWithEventValue.
 */
package com.lanvovia.stoic_android.router

import com.lanvovia.stoic_android.ui.ScreenContext

class InboxRouter : BaseRouter(), NavigationRouter {
    override fun <T> routeTo(action: T) {

    }

    fun routeWithEventValue(action: InboxRouterAction, event: String) {
        if (action == InboxRouterAction.Detail) {
            mainRouter.routeTo(
                ScreenContext.InboxDetail,
                extras = event
            )
        }
    }
}
