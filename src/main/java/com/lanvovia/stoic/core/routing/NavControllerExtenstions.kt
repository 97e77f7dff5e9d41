/*
 * Navigation helpers for Jetpack Navigation and Compose. setRoot makes a route the graph's start
 * and clears the screens below it. replaceTop swaps the current screen for a route, and
 * defaultBackDispatcher reads the back-press dispatcher from the current composition.
 */
package com.lanvovia.stoic.core.routing

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions

fun NavController.setRoot(route: String) {
    // When a graph is present it is the bottom entry of the back stack, and its start destination
    // is moved to route.
    val graphWithEntryPoint = currentBackStack.value.firstOrNull()?.destination as? NavGraph

    graphWithEntryPoint?.setStartDestination(route)
    // Popping up to the first screen entry, inclusive, removes every screen and leaves route alone
    // on the stack. When no screen entry is found, route is pushed without popping.
    val routeToPopUpTo = currentBackStack.value.firstOrNull { stackEntry -> // try to find root screen
        stackEntry.destination !is NavGraph
    }?.destination?.route
    navigate(
        route,
        routeToPopUpTo?.let { navOptions { popUpTo(it) { inclusive = true } } }
    )
}

fun NavController.replaceTop(route: String) {
    navigate(route) {
        popUpToTop(this@replaceTop)
    }
}

private fun NavOptionsBuilder.popUpToTop(navController: NavController) {
    // With no current route nothing is popped, and route is simply pushed.
    navController.currentBackStackEntry?.destination?.route?.let { popUpTo(it) { inclusive = true } }
}

/**
 * The !! throws when no back-press dispatcher owner is provided to this composition.
 */
@Composable
fun defaultBackDispatcher(): OnBackPressedDispatcher =
    LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
