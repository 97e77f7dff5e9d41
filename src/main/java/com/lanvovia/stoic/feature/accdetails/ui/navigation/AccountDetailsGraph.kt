/*
 * Registers AccountDetailsScreen in the navigation graph under the route path built from the
 * literal "{id}", so the path holds an argument template rather than a real account id.
 */
package com.lanvovia.stoic.feature.accdetails.ui.navigation

import androidx.navigation.NavGraphBuilder
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.basescreen.composableScreen
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.accdetails.ui.screen.AccountDetailsScreen

fun NavGraphBuilder.AccountDetailsGraph(navController: StoicNavController) {
    composableScreen(
        StoicRoute.AccountDetailsScreen("{id}").path,
        navController,
        AccountDetailsScreen
    )
}
