/*
 * Connects a screen's composable UI to its view model. Screen gets a view model from the scope's
 * ViewModelStore by route, creating one only if none is stored, and passes it any saved state. It
 * attaches the intents when the screen enters composition and detaches them when it leaves.
 * ScreenRoot renders the collected view state, while one-shot view events are mapped through
 * viewEventConfig to a snackbar, a dialog or nothing, and shown by hosts stacked in a full-size
 * Box. Subclasses supply intents, view model creation and ScreenRoot, and may override
 * viewEventConfig.
 */
package com.lanvovia.stoic.core.basescreen

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.core.scope.Scope

abstract class BaseScreen<VS : Any, VI : BaseViewIntents, VE : Any, VM : BaseViewModel<VS, VI, VE>> :
    ComposableScreen {

    /**
     * An event that already implements ViewEventPresentation is shown as it is; any other event
     * maps to None and is dropped.
     */
    private val defaultViewEventConfig = baseViewEventConfig {
        it as? ViewEventPresentation ?: ViewEventPresentation.None
    }

    open val viewEventConfig: ViewEventConfig<VE> = defaultViewEventConfig

    abstract val intents: VI

    abstract fun createViewModel(
        scope: Scope,
        navController: StoicNavController,
        arguments: Bundle?,
    ): VM

    @Composable
    abstract fun ScreenRoot(screenState: VS)

    @Composable
    final override fun Screen(
        route: String,
        scope: Scope,
        navController: StoicNavController,
        arguments: Bundle?,
        savedStateHandle: SavedStateHandle?,
    ) {
        // Keyed by route, so recomposition and later compositions with the same route reuse the
        // stored instance instead of calling createViewModel again.
        val viewModel = rememberViewModel(route, scope) {
            createViewModel(it, navController, arguments)
        }
        // Reruns only when a different handle arrives; a null handle does nothing.
        LaunchedEffect(savedStateHandle) {
            savedStateHandle?.let(viewModel::processSavedState)
        }

        LifecycleEffect(viewModel)

        ScreenContent(viewModel)
    }

    @Composable
    private fun LifecycleEffect(viewModel: VM) {
        // Keyed on Unit, so onAttach runs once each time this screen enters composition and
        // onDetach runs when it leaves, even if the view model itself is reused.
        LaunchedEffect(Unit) {
            viewModel.onAttach(intents)
        }
        DisposableEffect(Unit) {
            onDispose {
                viewModel.onDetach()
            }
        }
    }

    @Composable
    private fun ScreenContent(viewModel: VM) {
        val viewState by viewModel.viewStateFlow.collectAsState()

        // Each new state emitted by viewStateFlow recomposes ScreenRoot with that value.
        ScreenRoot(viewState)

        // Placed after ScreenRoot so the dialog and snackbar overlays draw above the screen
        // content.
        ViewEventsHost(
            viewEventsFlow = viewModel.viewEventsFlow,
        )
    }

    protected fun baseViewEventConfig(
        onMapToPresentation: (viewEvent: VE) -> ViewEventPresentation
    ): ViewEventConfig<VE> {
        return object : BaseViewEventConfig<VE>() {
            override fun mapToPresentation(event: VE): ViewEventPresentation {
                return onMapToPresentation(event)
            }
        }
    }

    @Composable
    private fun ViewEventsHost(
        viewEventsFlow: Flow<VE>,
    ) {
        // Separate states let top, error and regular snackbars queue independently of each other.
        val topSnackbarHostState = remember { SnackbarHostState() }
        val errorSnackbarHostState = remember { SnackbarHostState() }
        val snackbarHostState = remember { SnackbarHostState() }
        val dialogHostState = remember { DialogHostState<VE>() }

        // onEach waits for showSnackbar to return, so every later event, dialogs included, waits
        // until the current snackbar is dismissed or its action is taken.
        LaunchedEffect(Unit) {
            viewEventsFlow
                .onEach { viewEvent ->
                    when (val presentation = viewEventConfig.mapToPresentation(viewEvent)) {
                        is ViewEventPresentation.Snackbar -> {
                            // showOnTop is checked first, so an error event with showOnTop set
                            // goes to the top host, not the error host.
                            val hostState = when {
                                presentation.showOnTop -> topSnackbarHostState
                                presentation.isError -> errorSnackbarHostState
                                else -> snackbarHostState
                            }

                            when (hostState.showSnackbar(
                                message = presentation.message,
                                actionLabel = presentation.actionLabel,
                                duration = presentation.duration,
                            )) {
                                SnackbarResult.Dismissed -> Unit

                                SnackbarResult.ActionPerformed -> {
                                    // Runs only when the user taps the action label; a timeout or
                                    // swipe gives Dismissed and nothing happens.
                                    presentation.onAction()
                                }
                            }
                        }
                        
                        is ViewEventPresentation.Dialog -> {
                            dialogHostState.showDialog(viewEvent, presentation)
                        }

                        ViewEventPresentation.None -> {
                            // No-op
                        }
                    }
                }
                .collect()
        }

        Box(Modifier.fillMaxSize()) {
            DialogHost(
                hostState = dialogHostState,
            ) { data ->
                viewEventConfig.Dialog(data)
            }

            SnackbarHost(
                modifier = Modifier.align(Alignment.TopCenter),
                hostState = topSnackbarHostState,
            ) { data ->
                viewEventConfig.TopSnackbar(data)
            }

            // Both bottom hosts share BottomCenter; if both show at once, the error host is drawn
            // later and sits above the regular one.
            SnackbarHost(
                modifier = Modifier.align(Alignment.BottomCenter),
                hostState = snackbarHostState,
            ) { data ->
                viewEventConfig.Snackbar(data)
            }

            SnackbarHost(
                modifier = Modifier.align(Alignment.BottomCenter),
                hostState = errorSnackbarHostState,
            ) { data ->
                viewEventConfig.ErrorSnackbar(data)
            }
        }
    }

    // Reuses the view model kept in the scope's ViewModelStore for this key, creating and storing it otherwise
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun rememberViewModel(key: String, scope: Scope, create: (scope: Scope) -> VM): VM {
        // The store comes from the Koin scope. The stored value is cast to VM without a check, so
        // a route must always map to one screen type.
        return remember(key) {
            val viewModelStore = scope.get<ViewModelStore>()
            (viewModelStore.get(ScreenRoute(key)) ?: create(scope).also {
                viewModelStore.set(ScreenRoute(key), it)
            }) as VM
        }
    }
}
