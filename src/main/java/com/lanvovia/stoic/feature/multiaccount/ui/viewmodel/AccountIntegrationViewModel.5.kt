package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import android.app.Activity
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.basescreen.BaseViewModel
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesRepository
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.getExchangeName
import com.lanvovia.stoic.feature.multiaccount.ui.BinanceFastApiUseCase
import com.lanvovia.stoic.feature.multiaccount.ui.CoinbaseFastApiUseCase
import com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AccountIntegrationViewModel(
    val userAccountModel: UserAccountModel,
    private val binanceFastApiUseCase: BinanceFastApiUseCase,
    private val coinbaseOAuthUseCase: CoinbaseFastApiUseCase,
    private val strategiesRepository: StrategiesRepository,
) : BaseViewModel<AccountIntegrationViewModel.State, AccountIntegrationScreen.ViewIntents, AccountIntegrationScreen.ViewEvents>(
    initialState = AccountIntegrationViewModel.State()
) {

    private val accountExchange: Flow<Exchange>

    private fun fetchStrategyDetails() {
        viewModelScope.launch {
            strategiesRepository.fetchStrategies(false)
        }

        // This runs in its own coroutine so collection starts without waiting for the fetch above.
        // The refresh and the collection run concurrently.
        viewModelScope.launch {
            val strategies = strategiesRepository.getStrategies()

            // Each value the strategies flow emits goes to a collector that holds this view model.
            strategies.collect(StrategyDetailsCollector(this@AccountIntegrationViewModel))
        }
    }

    /**
     * Suspends until accountExchange emits. first() throws NoSuchElementException if the flow
     * completes without emitting a value.
     */
    private suspend fun showExchangeIsIntegratingDialog() {
        val exchangeName = getExchangeName(accountExchange.first())

        val dialogState = StoicDialogState(
            imageRes = com.lanvovia.stoic.feature.multiaccount.ui.R.drawable.ic_thumb_up,
            title = "$exchangeName is integrating",
            message = "Congratulations! Follow the futher steps to set up Stoic AI on your account.",
            iconSize = 72.dp,
            primaryButtonText = "Continue",
            onPrimaryButtonClick = { navigateNext() },
        )

        logd { "showExchangeIsIntegratingDialog" }
        // triggered wraps the dialog state as an event with content, so the screen reacts to it as
        // an event rather than as lasting state.
        updateState {
            it.copy(
                isExchangeIsIntegratingDialogShown = triggered(dialogState)
            )
        }
    }

    private fun performBinanceOAuth(activity: Activity) {
        binanceFastApiUseCase.startOAuthFlow(activity)
    }

    /**
     * Unlike the Binance flow, this one receives the current account id.
     */
    private fun performCoinbaseOAuth(activity: Activity) {
        coinbaseOAuthUseCase.startOAuthFlow(activity, userAccountModel.accountId)
    }

    private fun fetchAccount() {
        userAccountModel.fetchById(false)
    }
}
