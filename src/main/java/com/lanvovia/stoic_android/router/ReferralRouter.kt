/*
 * Routes referral actions. ShareResults pushes the share screen and CloseShareResults pops it.
 * NextJoin pops and then pushes Referral again, which leaves Referral on top. Values that match
 * none of these fall through with no effect.
 */
package com.lanvovia.stoic_android.router

import com.lanvovia.stoic_android.ui.ScreenContext

class ReferralRouter : NavigationRouter {

    override fun <T> routeTo(action: T) {
        if (action == ReferralRouterAction.ShareResults) {
            mainRouter.routeTo(ScreenContext.ReferralShareResults)
        } else if (action == ReferralRouterAction.CloseShareResults) {
            mainRouter.routeBack(TransitionType.Push)
        } else if (action == ReferralRouterAction.NextJoin) {
            mainRouter.routeBack(TransitionType.Push)
            mainRouter.routeTo(
                ScreenContext.Referral,
                transitionType = TransitionType.Push
            )
        }
    }
}
