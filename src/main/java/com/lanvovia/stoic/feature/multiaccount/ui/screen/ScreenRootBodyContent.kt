/*
 * Composable function object that draws the account integration screen's main content from the
 * given state by delegating to AccountIntegrationScreen.MainContent, with optional trace events
 * around the call.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.AccountIntegrationViewModel

import kotlin.Unit
import kotlin.jvm.functions.Function2

/** Main body of the account integration screen shown under the bottom sheet. */
internal class ScreenRootBodyContent(
    private val state: AccountIntegrationViewModel.State
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // The body runs unless the low two bits of `$changed` equal 2 while the composer is
        // skipping; in that case the existing group is kept as it is.
        if (`$changed` and 0x3 != 0x2 || !`$composer`.skipping) {
            // Start and end trace events are each emitted only while tracing is active, so they
            // stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    -503928309,
                    `$changed`,
                    -1,
                    "com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen.ScreenRoot.<anonymous> (AccountIntegrationScreen.kt:316)"
                )
            }
            // The stored state is passed through unchanged, with no change flags.
            AccountIntegrationScreen.MainContent(state, `$composer`, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
