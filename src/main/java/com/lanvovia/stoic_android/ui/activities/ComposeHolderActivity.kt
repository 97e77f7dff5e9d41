package com.lanvovia.stoic_android.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.theme.StoicTheme
import com.lanvovia.stoic.feature.multiaccount.ui.BinanceFastApiUseCase
import com.lanvovia.stoic_android.StoicConfiguration
import com.lanvovia.stoic_android.logic.HedgingStore
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import org.koin.core.context.GlobalContext
import org.koin.dsl.module

/**
 * Hosts the whole Compose navigation graph, exposes itself to Koin as the current Activity while
 * it lives, and starts a Play in-app update check on every creation.
 */
class ComposeHolderActivity : FragmentActivity() {

    companion object {
        const val KEY_NAVIGATION_ROUTE = "KEY_NAVIGATION_ROUTE"
        const val KEY_AUTO_START_SCREEN = "KEY_AUTO_START_SCREEN"
    }

    /**
     * Loaded in onCreate and unloaded in onDestroy, so any Koin lookup of Activity resolves to
     * this instance only between those two calls.
     */
    val activiyModule = module {
        single<Activity> { this@ComposeHolderActivity }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logd { "ComposeHolderActivity onCreate" }
        // Passing null instead of savedInstanceState makes every creation, including after process
        // death or rotation, start fresh from the intent's route rather than restore fragment
        // state.
        super.onCreate(null)
        // With no route extra, navigation opens at the sign-up screen.
        val route = intent.getStringExtra(KEY_NAVIGATION_ROUTE) ?: StoicRoute.Auth.SignUp.path

        // Must run before setContent so composables that ask Koin for an Activity can find this
        // one.
        GlobalContext.get().loadModules(listOf(activiyModule))

        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            StoicTheme {
                ComposeNavigationGraph(
                    route,
                    intent.getStringExtra(KEY_AUTO_START_SCREEN)
                )
            }
        }

        StoicConfiguration.trackAppOpened()

        checkAppUpadte()
    }

    /**
     * The result is whatever the last expression of the try or catch yields; onCreate ignores it.
     */
    fun checkAppUpadte(): Any {
        return try {

            val appUpdateManager = AppUpdateManagerFactory.create(this)

            // Registered here because it is called from onCreate, and the activity result API
            // requires registration before the activity is started.
            val startForResult =
                registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {}

            val appUpdateInfoTask = appUpdateManager.appUpdateInfo

            appUpdateInfoTask
                .addOnSuccessListener { appUpdateInfo ->

                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        // Only flexible updates are offered; an update that allows just the
                        // immediate type is skipped silently.
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            // The success listener runs later on the task's callback, outside the
                            // outer try, so it needs its own catch.
                            try {
                                appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    startForResult,
                                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                                )
                            } catch (e: Exception) {
                                HedgingStore.loge(e) { "Error starting app update" }
                            }
                        }
                    }
                }
                .addOnFailureListener {
                    // A failed lookup is logged at debug level only and does not reach the error
                    // log.
                    logd(throwable = it) { "Error checking app update" }
                }
        } catch (e: Exception) {
            HedgingStore.loge(e) { "Error checking app update" }
        }
    }

    override fun onDestroy() {
        logd { "ComposeHolderActivity onDestroy" }
        super.onDestroy()

        // Removes the Activity binding so later lookups no longer return this destroyed instance.
        GlobalContext.get().unloadModules(listOf(activiyModule))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        logd { "onActivityResult: $requestCode, $resultCode, $intent" }
        super.onActivityResult(requestCode, resultCode, intent)
        // Results are forwarded to the app-scoped use case together with this activity, after the
        // default handling.
        GlobalContext.get().appScope().get<BinanceFastApiUseCase>()
            .handleActivityResult(requestCode, resultCode, intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        logd { "ComposeHolderActivity onNewIntent" }
        super.onNewIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // Do nothing to prevent saving state
    }

    /**
     * Passing nulls to super means the restore hooks never see saved view state.
     */
    override fun onRestoreInstanceState(
        savedInstanceState: Bundle?,
        persistentState: PersistableBundle?
    ) {
        // Do nothing to prevent restoring state
        super.onRestoreInstanceState(null, null)
    }
}
