/*
 * View model for a screen that asks the user to create a sub-account on one exchange for one
 * trading strategy. On creation it shows a progress state, asks the strategy and exchange models
 * to fetch their lists, and combines both result flows to fill in the title description and the
 * partial flag. `CreateAccountUseCase` is wired up in `init` so that its loading, error and
 * connected callbacks update `state` or move on to the next integration step. `handleDone` starts
 * account creation with the current `isPartial` value. The other handlers only navigate.
 */
package com.lanvovia.stoic.feature.strategy.ui.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.model.TaskResult
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.toolbar.TitleState
import com.lanvovia.stoic.core.utils.AnalyticViewModel
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformRepository
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.intercom.api.IntercomArticle
import com.lanvovia.stoic.feature.multiaccount.domain.ExchangesModel
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.TradingStrategy
import com.lanvovia.stoic.feature.multiaccount.navigator.AccountIntegrationStep
import com.lanvovia.stoic.feature.multiaccount.navigator.navigateNextAccountIntegration
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import com.lanvovia.stoic.feature.strategy.ui.utils.CreateAccountUseCase

import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class OpenSubaccountViewModel(
    internal val strategyId: Long,
    private val exchangeId: Long,
    private val strategiesModel: StrategiesModel,
    private val exchangesModel: ExchangesModel,
    private val multiaccountModel: MultiaccountModel,
    private val navController: StoicNavController,
    private val financesRepository: FinancesRepository,
    private val abPlatformRepository: ABPlatformRepository
) : ViewModel(), AnalyticViewModel {

    private val tradingStrategy = TradingStrategy.getByIdOrUnknown(strategyId)

    /**
     * `accIntegrationEvent` stays consumed until an integration error triggers a dialog.
     * `isPartial` stays false until both fetches have succeeded.
     */
    data class State(
        val titleState: TitleState = TitleState(),
        val isScreenInProgress: Boolean = false,
        val accIntegrationEvent: StateEventWithContent<StoicDialogState> = consumed(),
        val isPartial: Boolean = false
    )

    /**
     * Only this class writes `state`; Compose reads it as snapshot state, so each `copy`
     * assignment recomposes the screen.
     */
    var state by mutableStateOf(
        State(
            titleState = TitleState(
                title = "Create a sub-account",
                withBackButton = true
            )
        )
    )
        protected set

    private val createAccountUseCase = CreateAccountUseCase(multiaccountModel)

    init {
        // Progress is set before the fetches start, so the screen shows loading until the combined
        // results clear it.
        state = state.copy(
            isScreenInProgress = true
        )
        // With skipCache false the models may answer from cached data instead of refetching.
        fetchStrategies(skipCache = false)
        fetchExchanges(skipCache = false)

        setupStrategyAndExchangeDetails()

        // Connection moves on through `handleNext`, loading toggles the progress flag, and errors
        // raise a dialog that falls back to a fixed message when the error has none.
        createAccountUseCase.listenFromState(
            viewModelScope = viewModelScope,
            onConected = { account -> handleNext(account.id, account.exchange) },
            onLoading = { state = state.copy(isScreenInProgress = it) },
            onError = { error ->
                state = state.copy(
                    accIntegrationEvent = triggered(
                        StoicDialogState(
                            title = "Integration failed",
                            message = error.message ?: "Check to make sure settings are correct.",
                            primaryButtonText = "Got it",
                            primaryOnClick = {}
                        )
                    )
                )
            }
        )
    }

    /**
     * Takes only the first emitted strategy list and returns null if no strategy has `strategyId`.
     */
    suspend fun strategyName(): String? =
        strategiesModel.strategies.map { it.firstOrNull { it.id == strategyId } }.first()?.name

    private fun setupStrategyAndExchangeDetails() = combine(
        strategiesModel.fetchStrategiesExecutorFlow.result,
        exchangesModel.fetchExchangesExecutorFlow.result
    ) { strategiesResult, exchangesResult ->
        if (listOf(strategiesResult, exchangesResult).any { it !is TaskResult.Success }) {
            state = state.copy(isScreenInProgress = false)
            return@combine
        }

        // The casts cannot fail here, because the check above returned unless both results are
        // Success.
        val strategy = (strategiesResult as TaskResult.Success).value.find {
            it.id == strategyId
        }

        val exchange = (exchangesResult as TaskResult.Success).value.find { it.id == exchangeId }
        // Missing items fall back to generic names. For example, with no matching strategy and an
        // exchange named "abc", the description starts "Strategy requires the use of a new
        // sub-account on Abc."
        val strategyName = strategy?.name?.capitalize() ?: "Strategy"
        val exchangeName = exchange?.name?.capitalize() ?: "Exchange"

        // The partial flag comes from the strategy's own entry for this exchange, not from the
        // exchange list, and is false when either the strategy or that entry is missing.
        val strategyExchange = strategy?.exchanges?.find { it.id == exchangeId }
        val isPartials = strategyExchange?.isPartialAvailable ?: false

        state = state.copy(
            titleState = state.titleState.copy(
                description = "$strategyName requires the use of a new sub-account on $exchangeName. " +
                        "Please keep $exchangeName open on your desktop browser, create a new sub-account"
            ),
            isPartial = isPartials
        )

        // Progress is cleared only after the description and flag are written, so the screen never
        // shows a finished state with the placeholder title.
        state = state.copy(isScreenInProgress = false)
    }.launchIn(viewModelScope)

    private fun fetchStrategies(skipCache: Boolean) {
        strategiesModel.fetchStrategies(skipCache)
    }

    private fun fetchExchanges(skipCache: Boolean) {
        exchangesModel.fetchExchanges(skipCache)
    }

    fun handleSupport() {
        Avo.chatWithUsClick("StartStrategyScreen")
        navController.navigate(StoicRoute.Intercom.Messenger.path)
    }

    fun handleDetails() {
        // KuCoin and Crypto.com get their own guide articles; every other exchange id opens the
        // generic sub-account guide.
        val exchangeArticle: String = when (exchangeId) {
            Exchange.Kucoin.id -> {
                StoicRoute.Intercom.Article(IntercomArticle.OpenSubaccountKucoinGuide.id).path
            }
            Exchange.CryptoCom.id -> {
                StoicRoute.Intercom.Article(IntercomArticle.OpenSubaccountCryptoGuide.id).path
            }
            else -> {
                StoicRoute.Intercom.Article(IntercomArticle.OpenSubaccountGuide.id).path
            }
        }
        navController.navigate(exchangeArticle)
    }

    override fun trackScreenOpened() {
        // Launched in a coroutine because `strategyName` suspends until the strategies flow emits.
        viewModelScope.launch {
            Avo.onboardingSubAccountShow(strategyName())
        }
    }

    fun handleLater() {
        navController.popBackStack()
    }

    private fun handleNext(accountId: String, exchange: Exchange) =
        viewModelScope.launch {
            // The current step carries both ids so the shared navigator can pick the next
            // integration screen for this account.
            navigateNextAccountIntegration(
                navController = navController,
                accountId = accountId,
                currentStep = AccountIntegrationStep.CreateSubsccount(strategyId, exchangeId),
                financesRepository = financesRepository,
                accountRepository = multiaccountModel.accountRepository,
                abRepository = abPlatformRepository
            )
        }

    fun handleBack() {
        navController.popBackStack()
    }

    fun handleDone() {
        // Uses the `isPartial` value in `state` at the moment of the call, so a tap before the
        // fetches succeed sends false.
        createAccountUseCase.createAccount(strategyId, exchangeId, state.isPartial)
    }
}
