/*
 * Builds the app's Compose navigation host and connects a command-bus navigation layer to the
 * platform NavController. ComposeNavigationGraph creates both controllers and gives the
 * StoicNavController to the feature graphs. It then runs a coroutine that turns each command
 * collected from screenBus into a NavController call. LegacyGraph adds routes that open Activities
 * rather than composables.
 */
package com.lanvovia.stoic_android.ui.activities

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.activity
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.basescreen.ViewModelStore
import com.lanvovia.stoic.core.basescreen.addDestinationLogger
import com.lanvovia.stoic.core.basescreen.addViewModelStoreBackstackListener
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.routing.replaceTop
import com.lanvovia.stoic.core.routing.setRoot
import com.lanvovia.stoic.feature.accdetails.ui.navigation.AccountDetailsGraph
import com.lanvovia.stoic.feature.bottomnav.ui.navigation.BottomNavGraph
import com.lanvovia.stoic.feature.finances.ui.navigation.FinancesGraph
import com.lanvovia.stoic.feature.inbox.ui.InboxGraph
import com.lanvovia.stoic.feature.intercom.api.StoicIntercom
import com.lanvovia.stoic.feature.intercom.impl.IntercomGraph
import com.lanvovia.stoic.feature.multiaccount.ui.navigation.AccountIntegrationGraph
import com.lanvovia.stoic.feature.multiaccount.ui.navigation.AllocationGraph
import com.lanvovia.stoic.feature.onboarding.strategy.ui.OnboardingStrategyGraph
import com.lanvovia.stoic.feature.payment.ui.PaymentGraph
import com.lanvovia.stoic_android.ui.activities.auth.login.LoginActivity
import com.lanvovia.stoic_android.ui.activities.editProfile.EditProfileActivity
import com.lanvovia.stoic_android.ui.activities.hedging.HedgingChangeActivity
import com.lanvovia.stoic_android.ui.activities.referral.ReferralActivity

import unnamed.AuthGraph

/**
 * startDestination goes straight to NavHost as the first route shown, and initEvent, when not
 * null, is an extra route requested after the host is declared.
 */
@Composable
fun ComposeNavigationGraph(
    startDestination: String,
    initEvent: String? = null,
    stoicIntercom: StoicIntercom = StoicKoin.koin.appScope().get()
) {
    val navController = rememberNavController()

    val stoicNavController = StoicNavController()

    // The constant null key starts this effect once when the composable enters composition and
    // does not restart it on recomposition, so the listeners are not added again.
    LaunchedEffect(null) {
        val viewModelStore: ViewModelStore = StoicKoin.koin.appScope().get()
        navController.addViewModelStoreBackstackListener(viewModelStore)
        navController.addDestinationLogger()
    }
    // Translates commands from the screen bus into NavController operations
    LaunchedEffect(null) {
        // The collector runs for as long as this composable stays in composition and handles
        // commands one at a time, in the order they arrive.
        stoicNavController.screenBus.collect { command ->
            when (command) {
                is StoicNavController.Command.Navigate -> navController.navigate(command.route)
                is StoicNavController.Command.Back -> {
                    // Popping first makes currentBackStackEntry the screen being returned to, so
                    // the payload lands in that screen's savedStateHandle. If no entry remains
                    // after the pop, the safe calls drop the payload.
                    navController.popBackStack()
                    command.payload.forEach { (key, value) ->
                        navController.currentBackStackEntry
                            ?.savedStateHandle
                            ?.set(key, value)
                    }
                }
                is StoicNavController.Command.ReplaceTop -> navController.replaceTop(command.route)
                is StoicNavController.Command.SetRoot -> navController.setRoot(command.route)
            }
        }
    }

    // Most graphs receive stoicNavController rather than navController. IntercomGraph receives the
    // intercom instance instead.
    NavHost(navController, startDestination = startDestination) {
        AccountIntegrationGraph(navController = stoicNavController)
        IntercomGraph(intercom = stoicIntercom)
        BottomNavGraph(stoicNavController)
        PaymentGraph(stoicNavController)
        AccountDetailsGraph(stoicNavController)
        FinancesGraph(stoicNavController)
        OnboardingStrategyGraph(stoicNavController)
        LegacyGraph()
        AuthGraph(navController = stoicNavController)
        InboxGraph(stoicNavController)
        AllocationGraph(stoicNavController)
    }

    // initEvent is treated as a route string and handed to StoicNavController.navigate.
    if (initEvent != null) {
        stoicNavController.navigate(initEvent)
    }
}

// Activity-based destinations
fun NavGraphBuilder.LegacyGraph() {
    // Navigating to one of these routes starts the named Activity instead of showing a composable.
    activity(StoicRoute.Auth.WaitDeeplink.path) {
        activityClass = LoginActivity::class
    }
    // The route is built with the literal placeholder {account_id}, so its path works as a
    // template. The string argument declared below lets the account id in a concrete route be
    // extracted and passed to HedgingChangeActivity.
    activity(StoicRoute.Hedging(accountId = "{account_id}").path) {
        activityClass = HedgingChangeActivity::class
        argument("account_id") { type = NavType.StringType }
    }
    activity(StoicRoute.EditProfile.path) {
        activityClass = EditProfileActivity::class
    }
    activity(StoicRoute.Referral.path) {
        activityClass = ReferralActivity::class
    }
}
