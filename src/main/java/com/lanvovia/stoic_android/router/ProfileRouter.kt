/*
 * Translates profile screen actions into MainRouter calls. Four actions push a screen, and Back
 * pops through a Push-type routeBack. The generic action is only compared by equality, so any
 * value that is not listed is silently ignored.
 */
package com.lanvovia.stoic_android.router

import com.lanvovia.stoic_android.ui.ScreenContext

class ProfileRouter : NavigationRouter {

    override fun <T> routeTo(action: T) {
        if (action == ProfileRouterAction.EditProfile) {
            mainRouter.routeTo(ScreenContext.EditProfile)
        } else if (action == ProfileRouterAction.EditEmail) {
            mainRouter.routeTo(ScreenContext.EditEmail)
        } else if (action == ProfileRouterAction.HedgingChange) {
            mainRouter.routeTo(ScreenContext.HedgingChange)
        } else if (action == ProfileRouterAction.Back) {
            mainRouter.routeBack(TransitionType.Push)
        } else if (action == ProfileRouterAction.Referral) {
            mainRouter.routeTo(ScreenContext.Referral)
        }
    }
}
