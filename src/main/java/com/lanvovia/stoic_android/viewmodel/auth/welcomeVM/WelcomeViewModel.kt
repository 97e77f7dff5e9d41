/*
 * Turns the welcome screen's two actions into navigation requests on its own WelcomeRouter:
 * signing up routes to Signup, and logging in routes to WelcomeBack.
 */
package com.lanvovia.stoic_android.viewmodel.auth.welcomeVM

import com.lanvovia.stoic_android.router.WelcomeRouter
import com.lanvovia.stoic_android.router.WelcomeRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel

class WelcomeViewModel : BaseViewModel() {

    var welcomeRouter = WelcomeRouter()

    fun signupAction() {
        welcomeRouter.routeTo(WelcomeRouterAction.Signup)
    }

    fun loginAction() {
        welcomeRouter.routeTo(WelcomeRouterAction.WelcomeBack)
    }
}
