/*
 * Defines a minimal BaseScreen and BaseViewModel pair. EchoScreen's button fires the `send` intent
 * with "hello"; EchoViewModel's handler replaces the state with that text and sends a Unit view
 * event, which viewEventConfig shows as a "Saved" snackbar. The test class registers the Compose
 * host activity before the rule is built, starts Koin with coreUiModule and stoicLoggerModule for
 * each instance, renders the screen inside StoicTheme and checks text nodes. A third test shows
 * DialogHostState.show suspending until a button is pressed, then returning which one.
 */
package com.lanvovia.stoic.core.basescreen

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.lanvovia.stoic.core.di.coreUiModule
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.getOrCreateScope
import com.lanvovia.stoic.core.logger.impl.di.stoicLoggerModule
import com.lanvovia.stoic.core.registerComposeHost
import com.lanvovia.stoic.core.theme.StoicTheme
import com.lanvovia.stoic.core.uikit.TextPlainText
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** A screen whose button sends its text as an intent; the view model shows it and says "Saved". */
private class EchoScreen : BaseScreen<String, EchoScreen.Intents, Unit, EchoViewModel>() {
    class Intents : BaseViewIntents() {
        /**
         * A String intent registered under the name "send".
         */
        val send = intent<String>("send")
    }

    override val intents = Intents()

    /**
     * Every view event appears as the same "Saved" snackbar, whatever its payload.
     */
    override val viewEventConfig = baseViewEventConfig { ViewEventPresentation.Snackbar(message = "Saved") }

    /**
     * The scope, navigation controller and arguments are not used; the view model is created
     * directly.
     */
    override fun createViewModel(scope: Scope, navController: StoicNavController, arguments: Bundle?) = EchoViewModel()

    @Composable
    override fun ScreenRoot(screenState: String) = Column {
        TextPlainText("state: $screenState")
        PrimaryButton(text = "Send", onClick = { intents.send("hello") })
    }
}

/**
 * "empty" is the initial state, which the first assertion sees as "state: empty".
 */
private class EchoViewModel : BaseViewModel<String, EchoScreen.Intents, Unit>("empty") {
    override fun IntentBinder<EchoScreen.Intents>.bindIntents() {
        // The state is updated before the view event is sent, so the screen already shows "hello"
        // when the snackbar appears.
        bindIntent(EchoScreen.Intents::send) { text ->
            updateState { text }
            sendViewEvent(Unit)
        }
    }

    override fun onFirstAttach() = Unit
}

@RunWith(RobolectricTestRunner::class)
class ScreenFrameworkTest {

    /**
     * Init blocks and property initializers run in declaration order, so the host activity is
     * registered before createComposeRule below is created.
     */
    init {
        registerComposeHost()
    }

    @get:Rule
    val compose = createComposeRule()

    /**
     * Each test instance starts Koin, and tearDown stops it; starting Koin again without stopping
     * it would throw.
     */
    private val scope = startKoin {
        // The logger resolves the app scope through the root scope, as the app binds it.
        modules(module { single(appScope) { getKoin().getOrCreateScope(appScope.value, appScope) } }, coreUiModule, stoicLoggerModule)
    }.koin.getOrCreateScope(appScope)

    @After
    fun tearDown() = stopKoin()

    private fun showEchoScreen() = compose.setContent {
        // The two trailing nulls are passed straight through to Screen.
        StoicTheme { EchoScreen().Screen("echo", scope, StoicNavController(), null, null) }
    }

    @Test
    fun intentReachesViewModelAndStateReachesScreen() {
        showEchoScreen()
        compose.onNodeWithText("state: empty").assertExists()
        compose.onNodeWithText("Send").performClick()
        compose.onNodeWithText("state: hello").assertExists()
    }

    @Test
    fun viewEventShowsSnackbar() {
        showEchoScreen()
        compose.onNodeWithText("Send").performClick()
        compose.onNodeWithText("Saved").assertExists()
    }

    @Test
    fun dialogReturnsButtonPressed() {
        val dialogs = DialogHostState<Unit>()
        var status: DialogStatus? = null
        compose.setContent {
            StoicTheme {
                DialogHost(dialogs) { StoicDialog(it) }
                // LaunchedEffect(Unit) runs once; show suspends until a dialog button is pressed,
                // then its status is stored.
                LaunchedEffect(Unit) {
                    status = dialogs.show(title = "Leave?", negativeButton = "Stay", positiveButton = "Leave")
                }
            }
        }
        // Text matching is exact unless a substring is requested, so "Leave" finds the button and
        // not the "Leave?" title.
        compose.onNodeWithText("Leave", ignoreCase = true).performClick()
        // Lets the suspended show call resume and assign status before it is read.
        compose.waitForIdle()
        assertEquals(DialogStatus.POSITIVE, status)
        // The dialog closes once a button is pressed.
        compose.onNodeWithText("Leave?").assertDoesNotExist()
    }
}
