/*
 * Picks the app's first screen from the login and tutorial flags, and reopens a given screen for
 * logged-in users; both methods ask mainRouter for a Replace transition.
 */
package com.lanvovia.stoic_android.router

import com.lanvovia.stoic_android.ui.ScreenContext

class InitialRouter : BaseRouter() {
    fun initialRoute(
        withLoggedInUser: Boolean, extras: String? = null,
        withForceShowingTutorial: Boolean = false
    ) {
        // Logged in always yields TabBar, whatever the tutorial flag; logged out yields Welcome
        // when withForceShowingTutorial is false and TutorialWelcome when it is true.
        val context = if (withLoggedInUser) ScreenContext.TabBar
        else if(!withForceShowingTutorial) ScreenContext.Welcome else ScreenContext.TutorialWelcome
        mainRouter.routeTo(context, transitionType = TransitionType.Replace, extras  = extras)
    }

    fun relaunchWithContextRoute(context: ScreenContext,
                                 embedIn: NavigationType? = NavigationType.TabbarController,
                                 withLoggedInUser: Boolean) {
        // A logged-out caller gets no navigation at all.
        if (!withLoggedInUser) {return}
        mainRouter.routeTo(
            context,
            embedIn = embedIn,
            transitionType = TransitionType.Replace
        )
    }
}
