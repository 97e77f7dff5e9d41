/*
 * Turns a ScreenContext into an intent for the current activity, starts it, and records each
 * destination in the activities list. Feature routers call routeTo to go forward and routeBack to
 * go back. Both fetch the activity at call time, so routeTo does nothing when there is none.
 */
package com.lanvovia.stoic_android.router

import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.stoic_android.ui.ScreenContext

object MainRouter {
    private fun currentActivity() = CNDAppInstanceHolder.currentActivity

    /**
     * Resolved from the Koin root scope on each access.
     */
    private val activityStarter: ActivityStarter
        get() = StoicKoin.koin.scopeRegistry.rootScope.get()

    var activities = mutableListOf<ScreenContext>()

    var currentExtra: String? = null

    internal fun routeTo(
        destination: ScreenContext,
        embedIn: NavigationType? = null,
        transitionType: TransitionType = TransitionType.Push,
        extras: String? = null
    ) {
        currentActivity()?.let {
            val destinationIntent = destination.routeContext.factory.build(it, extras)
            // Embedding starts the tab bar instead and names the wanted screen in its
            // "launchContext" extra.
            val intent = if (embedIn == NavigationType.TabbarController) {
                ScreenContext.TabBar.routeContext.factory.build(it, extras)
                    .also { intent -> intent.putExtra("launchContext", destination.value) }
            } else {
                destinationIntent
            }
            activities.add(destination)
            currentExtra = intent.getStringExtra("extra")
            when (transitionType) {
                TransitionType.Push -> {
                    activityStarter.startActivity(it, intent)
                }

                TransitionType.Replace -> {
                    activityStarter.startActivity(it, intent)
                    // This finishes the caller and the activities below it that share its
                    // affinity. Example: the list [TabBar, Profile] plus TabBar becomes [TabBar,
                    // Profile, TabBar], which is then cut to [TabBar].
                    it.finish()
                    it.finishAffinity()
                    // The back stack is reset to the new destination only
                    activities = mutableListOf(activities.last())
                }
            }
        }
    }

    fun routeBack(fromTransitionType: TransitionType) {
        when (fromTransitionType) {
            TransitionType.Push -> {
                // Pops only when the list is non-empty, so removeLast cannot throw.
                if (activities.isNotEmpty()) {
                    activities.removeLast()
                }
                currentActivity()?.onBackPressed()
            }

            else -> {}
        }
    }

}
