/*
 * Draws the bottom sheet's content for the current sheet state: a futures eligibility check, a
 * futures account guide, or a one-dp spacer for any other state. The sheet state is read from a
 * MutableState, so changing its value recomposes this content. Button and help-link clicks are
 * wired to intents on AccountIntegrationScreen. Each branch sits in its own replaceable group with
 * a distinct key, so a change of sheet state replaces the previous branch's content rather than
 * reusing it.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp

import com.lanvovia.stoic.core.basescreen.invoke
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.AccountIntegrationViewModel
import com.lanvovia.stoic.feature.strategy.ui.view.CheckIfYouCanUseFutures
import com.lanvovia.stoic.feature.strategy.ui.view.OpenFutureAccount

import kotlin.Unit
import kotlin.jvm.functions.Function3

/** Bottom sheet content of the account integration screen, chosen by the current sheet state. */
internal class ScreenRootSheetContent(
    private val stoicSheetState: MutableState<AccountIntegrationViewModel.SheetState>,
    private val state: AccountIntegrationViewModel.State,
) : Function3<ColumnScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        `$this$ModalBottomSheetLayout`: ColumnScope,
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // Skips only when the 0x11 bits of `$changed` equal exactly 0x10 and the composer is
        // skipping: 0x10 skips, while 0x11 or 0x01 redraws.
        if (`$changed` and 0x11 == 0x10 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    263947602,
                    `$changed`,
                    -1,
                    "com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen.ScreenRoot.<anonymous> (AccountIntegrationScreen.kt:261)"
                )
            }
            // Reading the value here subscribes this content to changes of the sheet state.
            when (stoicSheetState.value) {
                AccountIntegrationViewModel.SheetState.CheckIfYouCanUseFutures -> {
                    `$composer`.startReplaceableGroup(-819994026)
                    // Fills 80% of the available height with 16 dp padding; both the start and end
                    // buttons close the sheet, and each help link sends its own intent.
                    CheckIfYouCanUseFutures(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.8f)
                            .padding(16.dp),
                        strategyName = state.strategyName,
                        startButtonText = "Back",
                        onClickStartButtonAction = AccountIntegrationScreen.intents.handleSheetClosed::invoke,
                        onClickHelpHowToChangeCountry = AccountIntegrationScreen.intents.howToChangeCountry::invoke,
                        onClickHelpHowToOpenFuturesTradingAccount = AccountIntegrationScreen.intents.howToOpenFuturesAccount::invoke,
                        onClickHelpFuturesTradingIsNotAvailable = AccountIntegrationScreen.intents.featureIsRestricted::invoke,
                        futuresAllowedCountries = state.futuresAllowedCountries,
                        onClickEndButtonAction = AccountIntegrationScreen.intents.handleSheetClosed::invoke,
                        `$composer`,
                        0x186,
                        0
                    )
                    `$composer`.endReplaceableGroup()
                }
                AccountIntegrationViewModel.SheetState.OpenFutureAccount -> {
                    `$composer`.startReplaceableGroup(-821921389)
                    // Only an ApiKeySecretPassphrase connection carries a focused type; any other
                    // connection, or a null focused type, gives null.
                    val connectionType =
                        (state.apiConnection as? AccountIntegrationViewModel.ApiKeySecretPassphrase)
                            ?.focusedConnectionType
                    // With no connection type this branch draws nothing, though its group is still
                    // opened and closed.
                    if (connectionType != null) {
                        OpenFutureAccount(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(0.8f)
                                .padding(16.dp),
                            strategyName = state.strategyName,
                            onGoToBinanceAction = AccountIntegrationScreen.intents.checkCanUseFutures::invoke,
                            onGoToFuturesOnBinanceAction = AccountIntegrationScreen.intents.goToFuturesOnBinance::invoke,
                            onHowToOpenAFuturesTradingAccountAction = AccountIntegrationScreen.intents.howToOpenFuturesAccount::invoke,
                            onFuturesTradingIsNotAvailable = AccountIntegrationScreen.intents.featureIsRestricted::invoke,
                            endButtonText = if (connectionType == AccountIntegrationViewModel.ConnectionType.FastApi) "Account is ready" else "Got it",
                            startButtonIcon = if (connectionType == AccountIntegrationViewModel.ConnectionType.FastApi) {
                                // Only FastApi gets the check icon and the "Account is ready"
                                // text; every other type gets no icon and "Got it".
                                rememberVectorPainter(Icons.Filled.Check)
                            } else {
                                null
                            },
                            endButtonAction = remember(connectionType) {
                                {
                                    // Kept across recompositions by remember and rebuilt only when
                                    // the connection type changes; FastApi marks the account as
                                    // ready, and any other type just closes the sheet.
                                    if (connectionType == AccountIntegrationViewModel.ConnectionType.FastApi) {
                                        AccountIntegrationScreen.intents.accountIsReady()
                                    } else {
                                        AccountIntegrationScreen.intents.handleSheetClosed()
                                    }
                                }
                            },
                            startButtonAction = AccountIntegrationScreen.intents.handleSheetClosed::invoke,
                            `$composer`,
                            6 or (VectorPainter.`$stable` shl 21)
                        )
                    }
                    `$composer`.endReplaceableGroup()
                }
                else -> {
                    // Any other sheet state renders only a spacer one dp high.
                    `$composer`.startReplaceableGroup(-819073636)
                    Spacer(modifier = Modifier.height(1.dp), `$composer`, 6)
                    `$composer`.endReplaceableGroup()
                }
            }
            // Ends the trace section that was opened above when tracing was active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
