/*
 * Moves through the tutorial: Slides and Referral open their screens with the Push transition,
 * while Welcome uses Replace to open the welcome screen; any other value does nothing.
 */
package com.lanvovia.stoic_android.router

import com.lanvovia.stoic_android.ui.ScreenContext

class TutorialRouter : BaseRouter(), NavigationRouter {
    override fun <T> routeTo(action: T) {
        if (action == TutorialRouterAction.Welcome) {
            mainRouter.routeTo(ScreenContext.Welcome, transitionType = TransitionType.Replace)
        }
        if (action == TutorialRouterAction.Slides) {
            mainRouter.routeTo(ScreenContext.TutorialSlides, transitionType = TransitionType.Push)
        }
        if (action == TutorialRouterAction.Referral) {
            mainRouter.routeTo(ScreenContext.TutorialReferral, transitionType = TransitionType.Push)
        }
    }
}
