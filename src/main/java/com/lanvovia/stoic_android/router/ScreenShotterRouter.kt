/*
 * Walks every screen context except the tab bar and mock ones, relaunching each as a logged-in
 * user and registering a screenshot named after its value, one screen at a time.
 */
package com.lanvovia.stoic_android.router

import android.util.Log

import com.lanvovia.helpers.cndapp.ScreenShotter
import com.lanvovia.stoic_android.ui.ScreenContext

class ScreenShotterRouter : BaseRouter() {
    public fun runScreenShotter() {
        runScreenShotForContexts(ScreenContext.allScreenContextExceptTabbarAndMock, 0)
    }

    private fun runScreenShotForContexts(contexts: List<ScreenContext>, currentScreenContextInd: Int) {
        // Index equal to the list size ends the chain, so an empty list finishes at once.
        if (currentScreenContextInd == contexts.size)  {
            Log.d("DBG", "Running screenshotter finished")
            return
        }

        val context = contexts[currentScreenContextInd]
        // The next index runs only from this callback, which is registered before the relaunch; no
        // step starts the following one directly.
        ScreenShotter.addNextTargetScreenshotWithName(context.value) {
            runScreenShotForContexts(contexts, currentScreenContextInd + 1)
        }
        Log.d("DBG", "Running screenshot of ${context.value}")
        // withLoggedInUser is true so relaunchWithContextRoute never returns early, and embedIn is
        // null.
        InitialRouter().relaunchWithContextRoute(context, null, true)
    }
}
