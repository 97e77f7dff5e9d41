/*
 * Runs the exchange picker shown while creating an account for one strategy. At construction it
 * starts strategy and exchange fetches, then collects the strategies result flow to build the list
 * of exchanges that strategy supports, which the UI reads from a single Compose state object.
 * Picking an exchange does one of three things: it reuses an existing account for the same
 * strategy and exchange, hands over to the integration navigator when a subaccount is needed, or
 * starts account creation through CreateAccountUseCase. Results of account creation come back
 * through the listener registered in init, not as return values. isScreenInProgress is raised on
 * load and on selection, and is lowered on a loaded result, on a failure, or after navigation
 * finishes.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import androidx.annotation.DrawableRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.model.TaskResult
import com.lanvovia.stoic.core.logger.api.logi
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.utils.AnalyticViewModel
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformRepository
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.multiaccount.domain.ExchangesModel
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.getExchangeName
import com.lanvovia.stoic.feature.multiaccount.navigator.AccountIntegrationStep
import com.lanvovia.stoic.feature.multiaccount.navigator.navigateNextAccountIntegration
import com.lanvovia.stoic.feature.multiaccount.navigator.needSubaccount
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import com.lanvovia.stoic.feature.strategy.ui.R
import com.lanvovia.stoic.feature.strategy.ui.utils.CreateAccountUseCase
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.AccountCreationParams
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * params.strategyId is used both to pick the strategy out of the fetched list and to match
 * existing accounts.
 */
class ChooseExchangeViewModel(
    private val params: AccountCreationParams,
    private val navController: StoicNavController,
    private val multiaccountModel: MultiaccountModel,
    private val strategiesModel: StrategiesModel,
    private val financesRepository: FinancesRepository,
    private val exchangesModel: ExchangesModel,
    private val abPlatformRepository: ABPlatformRepository
) : ViewModel(), AnalyticViewModel {

    /**
     * The whole State is replaced through copy on every change, so each update is one observable
     * write for Compose. Writes happen only inside this class.
     */
    var state by mutableStateOf(State())
        protected set

    /**
     * Only one listener is registered on this use case, in init, and it handles the outcomes of
     * every createAccount call made from exchangeSelected.
     */
    internal val createAccountUseCase = CreateAccountUseCase(multiaccountModel)

    /**
     * The fetch calls only start work. Their results reach the screen through the collector that
     * setupState attaches to the strategies result flow.
     */
    init {
        fetchExchanges()
        fetchStrategies()
        setupState()

        // The success callback navigates with the created account's id and exchange id. The second
        // callback is left empty, and the third turns an error into a dialog.
        createAccountUseCase.listenFromState(viewModelScope, {
            handleNext(it.id, it.exchange.id)
        }, {
        }, {
            // Stops the spinner and fires a one-shot dialog event, using a generic message when
            // the error has none. The UI clears the event through consumeEvent so the dialog is
            // not shown again.
            state = state.copy(
                isScreenInProgress = false,
                accIntegrationEvent = triggered(
                    StoicDialogState(
                        title = "Integration failed",
                        message = it.message
                            ?: "Check to make sure settings are correct.",
                        primaryButtonText = "Got it",
                        primaryOnClick = {}
                    )
                )
            )
        })
    }

    /**
     * skipCache defaults to false, so the call from init lets the model serve cached strategies.
     */
    private fun fetchStrategies(skipCache: Boolean = false) {
        strategiesModel.fetchStrategies(skipCache)
    }

    private fun fetchExchanges(skipCache: Boolean = false) {
        exchangesModel.fetchExchanges(skipCache)
    }

    /**
     * The collector lives as long as viewModelScope, and each emission rebuilds the exchange list
     * from scratch.
     */
    private fun setupState() {
        state = state.copy(isScreenInProgress = true)
        strategiesModel.fetchStrategiesExecutorFlow.result.onEach {
            when (it) {
                is TaskResult.Success -> {
                    val strategies = it.value
                    // When no strategy has params.strategyId, the emission is ignored and state is
                    // left unchanged, including the progress flag.
                    val strategy = strategies.firstOrNull { it.id == params.strategyId }
                        ?: return@onEach
                    // Entries not available on Android are dropped first, the rest are sorted
                    // ascending by sordOrder, and then ids that have no name and icon mapping are
                    // dropped by mapNotNull. For example, Kucoin with order 2, Binance with order
                    // 1 and an unmapped id with order 0 give the list Binance, Kucoin.
                    state = state.copy(
                        toolbarDescription = "Choose which exchange you want to use for ${strategy.name} strategy",
                        isScreenInProgress = false,
                        exchanges = strategy.exchanges
                            .filter { it.isAvailableOnAndroid }
                            .sortedBy { it.sordOrder }
                            .mapNotNull {
                                when (it.id) {
                                    // Each mapped branch copies isPartialAvailable from the
                                    // strategy's exchange entry. exchangeSelected later passes it
                                    // as isPartial.
                                    Exchange.Binance.id -> ExchangeState(
                                        id = Exchange.Binance.id,
                                        name = Exchange.Binance.getExchangeName(),
                                        iconRes = R.drawable.ic_binance_small,
                                        isPartialAvailable = it.isPartialAvailable
                                    )
                                    Exchange.BinanceUs.id -> ExchangeState(
                                        id = Exchange.BinanceUs.id,
                                        name = Exchange.BinanceUs.getExchangeName(),
                                        iconRes = R.drawable.ic_binance_us_small,
                                        isPartialAvailable = it.isPartialAvailable
                                    )
                                    Exchange.Coinbase.id -> ExchangeState(
                                        id = Exchange.Coinbase.id,
                                        name = Exchange.Coinbase.getExchangeName(),
                                        iconRes = R.drawable.ic_coinbase_small,
                                        isPartialAvailable = it.isPartialAvailable
                                    )
                                    Exchange.Kucoin.id -> ExchangeState(
                                        id = Exchange.Kucoin.id,
                                        name = Exchange.Kucoin.getExchangeName(),
                                        iconRes = R.drawable.ic_kucoin_small,
                                        isPartialAvailable = it.isPartialAvailable
                                    )
                                    Exchange.CryptoCom.id -> ExchangeState(
                                        id = Exchange.CryptoCom.id,
                                        name = Exchange.CryptoCom.getExchangeName(),
                                        iconRes = R.drawable.ic_cryptocom_small,
                                        isPartialAvailable = it.isPartialAvailable
                                    )
                                    Exchange.OKX.id -> ExchangeState(
                                        id = Exchange.OKX.id,
                                        name = Exchange.OKX.getExchangeName(),
                                        iconRes = R.drawable.ic_okx_small,
                                        isPartialAvailable = it.isPartialAvailable
                                    )
                                    Exchange.ByBit.id -> ExchangeState(
                                        id = Exchange.ByBit.id,
                                        name = Exchange.ByBit.getExchangeName(),
                                        iconRes = R.drawable.ic_bybit_small,
                                        isPartialAvailable = it.isPartialAvailable
                                    )
                                    else -> null
                                }
                            }
                    )
                }
                is TaskResult.Failure -> {
                    // On failure only the spinner stops, and the previously built exchanges list
                    // is kept. Other TaskResult variants fall through without any change.
                    state = state.copy(isScreenInProgress = false)
                }
                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    override fun trackScreenOpened() {
        Avo.chooseExchangeShow()
    }

    /**
     * Only four exchanges map to an analytics value. Picking any other exchange sends no submit
     * event but still continues with the selection.
     */
    fun exchangeSelected(exchange: ExchangeState) {
        val avoExchange = when (exchange.id) {
            Exchange.Binance.id -> Avo.Exchange.BINANCE_GLOBAL
            Exchange.BinanceUs.id -> Avo.Exchange.BINANCE_US
            Exchange.Coinbase.id -> Avo.Exchange.COINBASE
            Exchange.Kucoin.id -> Avo.Exchange.KUCOIN
            else -> null
        }
        if (avoExchange != null) {
            Avo.chooseExchangeSubmit(avoExchange)
        }
        state = state.copy(isScreenInProgress = true)
        viewModelScope.launch {
            // A null result from fetchAllAccounts is treated the same as finding no matching
            // account. Despite its name, allAccounts holds at most the single account whose
            // strategy and exchange both match.
            val allAccounts = multiaccountModel.fetchAllAccounts(false).await()?.firstOrNull {
                it.strategy.id == params.strategyId && it.exchange.id == exchange.id
            }
            logi { "Exchange selected: ${exchange.name}, existing account = $allAccounts" }
            // With an existing account, the flow skips creation and navigates using that account's
            // id.
            if (allAccounts != null) {
                handleNext(accountId = allAccounts.id, exchangeId = exchange.id)
                return@launch
            }
            // first() suspends until the repository's accounts flow emits, then uses that value.
            val accounts = multiaccountModel.accountRepository.accounts.first()
            // When a subaccount is needed, the flow navigates with no account id and leaves the
            // next step to deal with it.
            if (needSubaccount(accounts, exchange.id)) {
                handleNext(accountId = null, exchangeId = exchange.id)
            } else {
                // The spinner stays on here until one of the use case callbacks in init either
                // navigates or shows the failure dialog.
                createAccountUseCase.createAccount(
                    strategyId = params.strategyId,
                    exchangeId = exchange.id,
                    isPartial = exchange.isPartialAvailable
                )
            }
        }
    }

    /**
     * Resets the dialog event so that recomposition does not fire it again.
     */
    fun consumeEvent() {
        state = state.copy(accIntegrationEvent = consumed())
    }

    fun handleBack() {
        navController.popBackStack()
    }

    fun handleSupport() {
        // The toolbar title is sent as the label of the screen the chat was opened from.
        Avo.chatWithUsClick(state.toolbarTitle)
        navController.navigate(StoicRoute.Intercom.Messenger.path)
    }

    /**
     * Skips selection entirely, so both ids passed to the navigator are null.
     */
    fun handleLater() {
        handleNext(null, null)
    }

    /**
     * The spinner is cleared only after navigateNextAccountIntegration returns. exchangeId is null
     * when called from handleLater.
     */
    private fun handleNext(accountId: String?, exchangeId: Long?) {
        viewModelScope.launch {
            val currentStep =
                AccountIntegrationStep.ChooseExchange(params.strategyId, exchangeId)
            navigateNextAccountIntegration(
                navController,
                accountId,
                currentStep,
                financesRepository,
                multiaccountModel.accountRepository,
                abPlatformRepository
            )
            state = state.copy(isScreenInProgress = false)
        }
    }

    /**
     * The defaults give an empty list and an already consumed event, so the screen starts with no
     * dialog.
     */
    data class State(
        val toolbarTitle: String = "Choose your exchange",
        val toolbarDescription: String = "",
        val isScreenInProgress: Boolean = false,
        val exchanges: List<ExchangeState> = emptyList(),
        val accIntegrationEvent: StateEventWithContent<StoicDialogState> = consumed()
    )

    /**
     * id holds one of the Exchange ids matched in setupState, and iconRes is the drawable chosen
     * for that id.
     */
    data class ExchangeState(
        val id: Long,
        val name: String,
        @DrawableRes val iconRes: Int,
        internal val isPartialAvailable: Boolean
    )
}
