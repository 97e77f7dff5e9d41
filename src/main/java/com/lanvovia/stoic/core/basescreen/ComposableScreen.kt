package com.lanvovia.stoic.core.basescreen

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import org.koin.core.scope.Scope

/**
 * Screen receives the navigation route, the DI scope, arguments and saved state.
 */
interface ComposableScreen {
    @Composable
    fun Screen(
        route: String,
        scope: Scope,
        navHostController: StoicNavController,
        arguments: Bundle?,
        savedStateHandle: SavedStateHandle,
    )
}
