/*
 * Registers the onboarding notification-enabler destination and builds its ViewModel through Koin,
 * passing the app scope and the nav controller as creation parameters.
 */
package com.lanvovia.stoic.feature.onboarding.strategy.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.strategy.ui.screen.NotificationEnablerScreen
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.NotificationEnablerViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

fun NavGraphBuilder.OnboardingStrategyGraph(
    navController: StoicNavController
) {
    composable(route = StoicRoute.Onboarding.NotificationEnabler.path) {
        // Looked up on each composition of this destination, but koinViewModel uses the parameters
        // only when it first creates the ViewModel for this back stack entry.
        val scope = GlobalContext.get().appScope()
        val viewModel =
            koinViewModel<NotificationEnablerViewModel>(
                parameters = {
                    parametersOf(
                        scope,
                        navController
                    )
                }
            )
        NotificationEnablerScreen(
            viewModel = viewModel
        )
    }
}
