/*
 * Composes StoicDialogHost under StoicTheme with a fresh DialogHostState and pushes one
 * StoicDialogState into it from a LaunchedEffect after the first composition. It then clicks the
 * primary button. The clicks list records which callback fired, so the final checks tell the
 * primary action apart from the secondary one and from a double call.
 */
package com.lanvovia.stoic.feature.strategy.accstatus

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.basescreen.ViewEventPresentation
import com.lanvovia.stoic.core.registerComposeHost
import com.lanvovia.stoic.core.theme.StoicTheme
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogHost
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account status dialog: shown by its host, closed by a button, which then runs its action. */
@RunWith(RobolectricTestRunner::class)
class StatusViewsTest {

    /**
     * Runs before the compose rule below is built, since Kotlin runs init blocks and property
     * initializers in declaration order.
     */
    init {
        registerComposeHost()
    }

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun buttonClosesTheDialogAndRunsItsAction() {
        val dialogs = DialogHostState<StoicDialogState>()
        val clicks = mutableListOf<String>()
        val state = StoicDialogState(title = "API keys expired", message = "Connect new keys to go on trading.",
            primaryButtonText = "Reconnect", primaryOnClick = { clicks += "reconnect" },
            secondaryButtonText = "Later", secondaryOnClick = { clicks += "later" })
        compose.setContent {
            StoicTheme {
                StoicDialogHost(dialogs)
                // The presentation passed here has an empty message and button text, so the
                // message found below can only come from state.
                LaunchedEffect(Unit) { dialogs.showDialog(state, ViewEventPresentation.Dialog.Info(state.title, "", buttonText = "")) }
            }
        }
        compose.onNodeWithText("Connect new keys to go on trading.").assertExists()
        // Matches the label in any letter case.
        compose.onNodeWithText("Reconnect", ignoreCase = true).performClick()
        compose.waitForIdle()
        assertEquals(listOf("reconnect"), clicks)
        // The title being gone means the host closed the dialog after the click.
        compose.onNodeWithText("API keys expired").assertDoesNotExist()
    }
}
