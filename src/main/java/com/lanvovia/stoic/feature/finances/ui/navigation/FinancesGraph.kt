/*
 * Registers the finances screen into a navigation graph as an extension on NavGraphBuilder.
 */
package com.lanvovia.stoic.feature.finances.ui.navigation

import androidx.navigation.NavGraphBuilder

import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.basescreen.composableScreen
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.finances.ui.screen.FinancesScreen

fun NavGraphBuilder.FinancesGraph(
    navController: StoicNavController,
) {
    // Binds the path from StoicRoute.Finances to FinancesScreen and passes the controller along.
    composableScreen(StoicRoute.Finances.path, navController, FinancesScreen)
}
