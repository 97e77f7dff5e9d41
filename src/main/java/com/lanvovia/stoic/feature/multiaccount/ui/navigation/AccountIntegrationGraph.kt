/*
 * Registers the account-integration destinations: exchange selection, strategy selection,
 * sub-account opening, account integration and QR-code scanning. Path placeholders become typed
 * navigation arguments that are read back from the back-stack entry. For the first three routes,
 * each composable fetches the app scope from the global Koin context. It passes that scope, the
 * parsed ids and the nav controller as Koin parameters so that each view model factory can resolve
 * its dependencies. The last two routes go through composableScreen and differ only in route and
 * screen.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.basescreen.composableScreen
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.routing.StoicRoute.AccountIntegration
import com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen
import com.lanvovia.stoic.feature.multiaccount.ui.screen.ChooseExchangeScreen
import com.lanvovia.stoic.feature.multiaccount.ui.screen.QrCodeScanScreen
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.AccountCreationParams
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.ChooseExchangeViewModel
import com.lanvovia.stoic.feature.strategy.ui.screen.ChooseStrategyScreen
import com.lanvovia.stoic.feature.strategy.ui.screen.OpenSubaccountScreen
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.ChooseStrategyViewModel
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.OpenSubaccountViewModel

import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

fun NavGraphBuilder.AccountIntegrationGraph(
    navController: StoicNavController,
) {
    // The "{strategy_id}" placeholder lets the route match any id, and navArgument declares that
    // id as a Long so it can be read with getLong.
    composable(
        AccountIntegration.ExchangeSelector("{strategy_id}").path,
        arguments = listOf(navArgument("strategy_id") { type = NavType.LongType },)
    ) { backStackEntry ->
        val strategyId = backStackEntry.arguments!!.getLong("strategy_id")
        // Only the strategy is known at this point, so the second field of the creation params is
        // null.
        val exchangeParams = AccountCreationParams(strategyId, null)
        // This scope, the params and navController are the three values the
        // ChooseExchangeViewModel factory in UserAccounttUiModule reads back.
        val scope = GlobalContext.get().appScope()
        ChooseExchangeScreen(
            koinViewModel<ChooseExchangeViewModel>(parameters = { parametersOf(scope, exchangeParams, navController) })
        )
    }
    // This destination has no path arguments, so its view model gets only the scope and nav
    // controller.
    composable(
        AccountIntegration.StrategySelector.path
    ) {
        val scope = GlobalContext.get().appScope()
        ChooseStrategyScreen(
            koinViewModel<ChooseStrategyViewModel>(parameters = { parametersOf(scope, navController) })
        )
    }
    // Both ids are declared as Long arguments and are passed to the view model together with the
    // scope and controller.
    composable(
        AccountIntegration.OpenSubaccount("{strategy_id}", "{exchange_id}").path,
        arguments = listOf(
            navArgument("strategy_id") { type = NavType.LongType },
            navArgument("exchange_id") { type = NavType.LongType }
        )
    ) { backStackEntry ->
        val strategyId = backStackEntry.arguments!!.getLong("strategy_id")
        val exchangeId = backStackEntry.arguments!!.getLong("exchange_id")
        val scope = GlobalContext.get().appScope()
        OpenSubaccountScreen(
            koinViewModel<OpenSubaccountViewModel>(
                parameters = { parametersOf(scope, strategyId, exchangeId, navController) })
        )
    }
    // Only flow_type is declared here, as an enum argument; when a navigation omits it, the
    // Connect default applies.
    composableScreen(
        AccountIntegration.IntegrateAccount("{id}", "{flow_type}").path,
        navController,
        AccountIntegrationScreen,
        listOf(navArgument("flow_type") {
            // EnumType needs the enum's Java class to turn the path string into an ApiKeyFlowType
            // value.
            type = NavType.EnumType<AccountIntegration.ApiKeyFlowType>(
                AccountIntegration.ApiKeyFlowType::class.java
            )
            defaultValue = AccountIntegration.ApiKeyFlowType.Connect
        })
    )
    // Uses the same {id}/{flow_type} route shape and the same Connect default as IntegrateAccount,
    // but shows the QR scan screen instead.
    composableScreen(
        AccountIntegration.ScanQrCode("{id}", "{flow_type}").path,
        navController,
        QrCodeScanScreen,
        listOf(navArgument("flow_type") {
            type = NavType.EnumType<AccountIntegration.ApiKeyFlowType>(
                AccountIntegration.ApiKeyFlowType::class.java
            )
            defaultValue = AccountIntegration.ApiKeyFlowType.Connect
        })
    )
}
