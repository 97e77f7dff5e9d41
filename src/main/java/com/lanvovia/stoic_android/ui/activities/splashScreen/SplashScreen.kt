/*
 * Acts as the launch entry point and decides whether to route the app or hand off to a task that
 * is already running. It first honours the finish-immediately flag. It then reads a "logout" flag
 * and any push-notification launch extras. When this activity is not the task root, no logout is
 * forced and no push extras exist, it lets the current activity process any Firebase dynamic link
 * and finishes. Otherwise it handles the link itself and starts routing through InitialRouter,
 * using the blocking logged-in state.
 */
package com.lanvovia.stoic_android.ui.activities.splashScreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.helpers.ui.Alert
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.stoic_android.logic.UserStore
import com.lanvovia.stoic_android.router.InitialRouter
import com.lanvovia.stoic_android.router.ScreenShotterRouter
import com.lanvovia.stoic_android.ui.activities.auth.login.LoginActivity
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.utilities.DeepLinkHandler
import com.lanvovia.stoic_android.utilities.PushNotificationsManager
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase

class SplashScreen : AppCompatActivity() {

    companion object {

        /**
         * Boolean extra, if set then splash screen will finish immediately
         */
        private const val EXTRA_FINISH_IMMEDIATELY = "EXTRA_FINISH_IMMEDIATELY"

        /**
         * The flags clear the whole task, so this activity ends up alone in it. With
         * finishImmediately set to true it closes at once, which leaves the back stack emptied.
         */
        fun createIntent(context: Context, finishImmediately: Boolean = false): Intent {
            return Intent(context, SplashScreen::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(EXTRA_FINISH_IMMEDIATELY, finishImmediately)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.getBooleanExtra(EXTRA_FINISH_IMMEDIATELY, false)) {
            // finish without doing anything else
            finish()
            return
        }
        var forceLogin = false
        // The extra is removed after it is read, so the same intent does not force a login again
        // if it is inspected later.
        if (intent.extras != null && intent.extras?.containsKey("logout") == true) {
            forceLogin = intent.getBooleanExtra("logout", false)
            intent.removeExtra("logout")
        }
        val pushManager = PushNotificationsManager.getManager()
        val extras = pushManager.getLaunchExtras(intent, applicationContext)

        // Check if this is the root task. If it isn't, finish the current activity
        if ((isTaskRoot.not() && forceLogin.not()) && extras == null) {
            // This branch runs, for example, when the app is already open and a dynamic link
            // starts this activity on top of it. If the current activity is a LoginActivity, its
            // view model is set to Loading until the link lookup completes.
            val activity = CNDAppInstanceHolder.getCurrentActivity() as? CNDBaseActivity
            (activity as? LoginActivity)?.viewModel?.dataUpdater?.onNext(DataState.Loading)
            setupDeepLinkHandler(activity)
            finish()
        } else {
            setupServices()
            // A "launchContext" string extra takes priority over the push-notification extras as
            // the routing hint.
            val launchExtra = if (intent.extras?.containsKey("launchContext") == true) {
                intent.getStringExtra("launchContext")
            } else {
                extras
            }


            startNavigation(launchExtra, forceLogin)
        }
    }

    private fun setupServices() {

        setupDeepLinkHandler(null)

    }

    private fun startNavigation(extra: String?, forceLogin: Boolean) {
        // The third argument is the inverse of forceLogin, so a logout request passes false.
        InitialRouter().initialRoute(UserStore.isLoggedInBlocking(), extra, forceLogin.not())
    }

    private fun runScreenShots() {
        val router = ScreenShotterRouter()
        router.runScreenShotter()
    }

    /**
     * Both listeners send Loaded to the given activity's view model, so a loading state started
     * earlier ends whether the lookup succeeds or fails. The listeners are scoped to this
     * activity.
     */
    private fun setupDeepLinkHandler(withProgressActivity: CNDBaseActivity?) {
        Firebase
            .dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                withProgressActivity?.let {
                    it.viewModel?.dataUpdater?.onNext(DataState.Loaded)
                }
                // Get deep link from result (may be null if no link is found)
                if (pendingDynamicLinkData == null) {
                    // A null result means the intent carried no dynamic link, so nothing is
                    // routed.
                    return@addOnSuccessListener
                }

                DeepLinkHandler.handleLink(pendingDynamicLinkData.link.toString())

            }.addOnFailureListener(this) { e ->
                withProgressActivity?.let {
                    it.viewModel?.dataUpdater?.onNext(DataState.Loaded)
                }
                // On failure, an error alert shows the exception's localized message with a single
                // "Ok" button.
                Alert.baseErrorAlert(
                   e.localizedMessage, listOf("Ok")
                )
            }
    }


}
