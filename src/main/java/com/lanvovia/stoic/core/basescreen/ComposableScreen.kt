/*
 * Connects screens to Compose navigation and adds NavController listeners. composableScreen
 * registers a destination that, on composition, gives the screen its route, the Koin app scope,
 * the nav controller, the entry's arguments and its saved state. The listeners run on every
 * destination change. One removes view models whose routes have left the back stack, and the other
 * logs the opened route with its arguments filled in.
 */
package com.lanvovia.stoic.core.basescreen

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.logger.api.logi
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

interface ComposableScreen {
    @Composable
    fun Screen(
        route: String,
        scope: Scope,
        navController: StoicNavController,
        arguments: Bundle?,
        savedStateHandle: SavedStateHandle?,
    )
}

/**
 * Registers [screen] as a Compose destination for [route].
 */
fun NavGraphBuilder.composableScreen(
    route: String,
    navController: StoicNavController,
    screen: ComposableScreen,
    arguments: List<NamedNavArgument> = emptyList()
) {
    composable(route = route, arguments = arguments) {
        // Koin is looked up globally whenever the destination composes, and GlobalContext.get()
        // throws if Koin has not been started.
        val koin = GlobalContext.get()
        val scope = koin.appScope()

        screen.Screen(
            route = route,
            scope = scope,
            navController = navController,
            arguments = it.arguments,
            savedStateHandle = it.savedStateHandle,
        )
    }
}

/**
 * Drops view models from [viewModelStore] whose routes are no longer on the back stack.
 */
fun NavController.addViewModelStoreBackstackListener(viewModelStore: ViewModelStore) {
    addOnDestinationChangedListener { _, newDestination, _ ->
        logd("COMPOSE_VM_DEBUG") { "NEW destination $newDestination" }
        val diff = backStackRouteDiff(viewModelStore)
        diff.forEach(viewModelStore::remove)
    }
}

private fun NavController.backStackRouteDiff(viewModelStore: ViewModelStore): Set<ScreenRoute> {
    val currentEntries = currentBackStack.value.mapNotNull { it.destination.route?.let(::ScreenRoute) }.toSet()
    logd("COMPOSE_VM_DEBUG") { "Current entries = $currentEntries, store = ${viewModelStore.viewModels.keys}" }
    // Routes come from destination templates, and entries without a route are skipped. For
    // example, store keys {home, detail/{id}} against a back stack of {home} give {detail/{id}},
    // which the caller then removes.
    return viewModelStore.viewModels.keys - currentEntries
}

/**
 * Logs each opened destination with its route placeholders filled from the arguments.
 */
fun NavController.addDestinationLogger() {
    addOnDestinationChangedListener { _, destination, args ->
        destination.route?.also {
            try {
                val options = args?.keySet()?.associate {
                    it to "${args.get(it)}"
                } ?: emptyMap()
                // Each argument replaces its placeholder, so the template detail/{id} with id=5
                // becomes detail/5; arguments with no matching placeholder change nothing.
                val route = options.entries.fold(it) { route, (key, value) ->
                    route.replace("{$key}", value)
                }
                logi("navigation") { "Screen opened = $route" }
            } catch (e: Exception) {
                logd("navigation") { "Screen opened = $it" }
            }
        }
    }
}
