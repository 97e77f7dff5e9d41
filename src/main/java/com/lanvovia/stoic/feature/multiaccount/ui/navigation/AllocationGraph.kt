/*
 * Registers the allocation destinations of a multi-account flow on a navigation graph, each keyed
 * by an account id taken from the route path. Most destinations read the id, fetch an application
 * scope from the global Koin context, and build their view model through Koin from that scope, the
 * id and the shared navigation controller. The updating and strategy-stopped screens instead
 * receive the id and controller directly. The same StoicNavController instance is passed to every
 * destination.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.logger.api.logdValue
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.allocation.ui.screen.AllCoinsAllocationScreen
import com.lanvovia.stoic.feature.allocation.ui.screen.AllocationIsUpdatingScreen
import com.lanvovia.stoic.feature.allocation.ui.screen.AllocationScreen
import com.lanvovia.stoic.feature.allocation.ui.screen.ManageAllocationScreen
import com.lanvovia.stoic.feature.allocation.ui.screen.PlanLimitExceedScreen
import com.lanvovia.stoic.feature.allocation.ui.screen.StrategyIsStopped
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.AllocationViewModel
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.ManageAllocationViewModel
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.PlanLimitExceedViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/**
 * Each composable call adds one destination. Passing "{account_id}" as the id builds a path
 * template, so the navigation library matches a real id in that segment and exposes it under the
 * key account_id.
 */
fun NavGraphBuilder.AllocationGraph(navController: StoicNavController) {
    composable(StoicRoute.AccountIntegration.Allocation("{account_id}").path) { backStackEntry ->
        val accountId = backStackEntry.arguments?.getString("account_id")!!
        val scope = GlobalContext.get().appScope()
        // koinViewModel ties the instance to the current back stack entry. The trailing false is
        // the only parameter that differs from the all-coins destination, which builds the same
        // view model type with true.
        val viewModel: AllocationViewModel = koinViewModel(
            parameters = {
                parametersOf(scope, accountId, navController, false)
            }
        )
        AllocationScreen(viewModel)
    }
    composable(StoicRoute.AccountIntegration.ManageAllocation("{account_id}").path) { backStackEntry ->
        val accountId = backStackEntry.arguments?.getString("account_id")!!
        val scope = GlobalContext.get().appScope()
        val viewModel: ManageAllocationViewModel = koinViewModel(
            parameters = {
                parametersOf(scope, accountId, navController, false)
            }
        )
        ManageAllocationScreen(viewModel)
    }
    composable(StoicRoute.AccountIntegration.AllocationAllCoinsScreen("{account_id}").path) { backStackEntry ->
        val accountId = backStackEntry.arguments?.getString("account_id")!!
        val scope = GlobalContext.get().appScope()
        // This is the same view model class as the plain allocation destination, with the final
        // flag set to true here.
        val viewModel: AllocationViewModel = koinViewModel(
            parameters = {
                parametersOf(scope, accountId, navController, true)
            }
        )
        AllCoinsAllocationScreen(viewModel)
    }
    // Only this destination declares its arguments, so is_deallocation is parsed as a boolean.
    // Undeclared arguments are treated as strings, which is why getString works for the other
    // routes.
    composable(
        StoicRoute.AccountIntegration.AllocationIsUpdating("{account_id}", "{is_deallocation}").path,
        arguments = listOf(
            navArgument("account_id") { type = NavType.StringType },
            navArgument("is_deallocation") { type = NavType.BoolType }
        )
    ) { backStackEntry ->
        val accountId = backStackEntry.arguments?.getString("account_id")!!
        val isDeallocation = backStackEntry.arguments?.getBoolean("is_deallocation")!!
        // Logs the parsed flag for debugging before the screen is shown.
        isDeallocation.logdValue { "IS DEALLOC" }
        AllocationIsUpdatingScreen(
            accountId = accountId,
            isDeallocation = isDeallocation,
            navController = navController
        )
    }

    composable(StoicRoute.AccountIntegration.StrategyIsStopped("{account_id}").path) { backStackEntry ->
        val accountId = backStackEntry.arguments?.getString("account_id")!!
        StrategyIsStopped(accountId, navController)
    }

    composable(StoicRoute.AccountIntegration.PlanLimitExceed("{account_id}").path) { backStackEntry ->
        val scope = GlobalContext.get().appScope()
        val accountId = backStackEntry.arguments?.getString("account_id")!!
        // This view model takes three parameters and no boolean flag, unlike the allocation view
        // models.
        val viewModel: PlanLimitExceedViewModel = koinViewModel(
            parameters = {
                parametersOf(scope, accountId, navController)
            }
        )
        PlanLimitExceedScreen(viewModel)
    }
}
