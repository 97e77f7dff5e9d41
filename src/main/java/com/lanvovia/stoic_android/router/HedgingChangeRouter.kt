/*
 * Maps hedging change actions onto MainRouter calls. HedgingChange pushes that screen, Close
 * replaces the whole stack with the tab bar, and any other value is ignored. Results open with a
 * string extra that is passed through unchanged.
 */
package com.lanvovia.stoic_android.router

import com.lanvovia.stoic_android.ui.ScreenContext

class HedgingChangeRouter : NavigationRouter {

    override fun <T> routeTo(action: T) {
        if (action == HedgingChangeAction.HedgingChange) {
            mainRouter.routeTo(ScreenContext.HedgingChange)
        } else if (action == HedgingChangeAction.Close) {
            mainRouter.routeTo(
                ScreenContext.TabBar,
                transitionType = TransitionType.Replace
            )
        }
    }

    fun routeToResultsWithExtras(extras: String?) {
        mainRouter.routeTo(
            ScreenContext.HedgingChangeResults,
            extras = extras
        )
    }
}
