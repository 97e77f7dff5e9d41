package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import com.lanvovia.stoic.core.basescreen.BaseViewModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.toolbar.TitleState
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

/**
 * The same navController is also placed in the initial State, so anything reading state navigates
 * with the controller this view model was built with.
 */
class AccountIntegrationViewModel(
    private val navController: StoicNavController,
) : BaseViewModel<AccountIntegrationViewModel.State, AccountIntegrationScreen.ViewIntents, AccountIntegrationScreen.ViewEvents>(
    initialState = State(navController = navController)
) {
    /**
     * Names the sheet to show; a null sheetState in State means no sheet is open.
     */
    enum class SheetState {
        OpenFutureAccount,
        CheckIfYouCanUseFutures
    }

    /**
     * Defaults describe a fresh screen: no exchange or credentials chosen, nothing in progress,
     * and the dialog event already consumed, so no dialog is pending at start.
     */
    data class State(
        val titleState: TitleState = BinanceIntegrationAccountTitleState,
        val navController: StoicNavController,
        val apiConnection: ApiKeySecretPassphrase? = null,
        val strategyName: String = "",
        val exchange: Exchange? = null,
        val isScreenInProgress: Boolean = false,
        val accIntegrationEvent: StateEventWithContent<StoicDialogState> = consumed(),
        val sheetState: SheetState? = null,
        val isComingSoon: Boolean = false,
        // Default list of countries where futures trading is allowed
        val futuresAllowedCountries: List<String> = listOf(
            "Australia",
            "Germany",
            "Hong Kong",
            "Italy",
            "Netherlands",
            "United Kingdom",
            "USA",
        )
    )
}
