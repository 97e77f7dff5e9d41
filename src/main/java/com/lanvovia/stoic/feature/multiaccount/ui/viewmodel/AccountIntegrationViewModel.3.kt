package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lanvovia.stoic.core.basescreen.BaseViewModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyAlreadyConnected
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyFuturesDisabled
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyValidationError
import com.lanvovia.stoic.core.domain.api.model.TaskResult
import com.lanvovia.stoic.core.domain.api.model.TaskState
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.logger.api.logw
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.intercom.api.IntercomArticle
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesRepository
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.TradingStrategy
import com.lanvovia.stoic.feature.multiaccount.ui.BinanceFastApiException
import com.lanvovia.stoic.feature.multiaccount.ui.BinanceFastApiUseCase
import com.lanvovia.stoic.feature.multiaccount.ui.CoinbaseFastApiException
import com.lanvovia.stoic.feature.multiaccount.ui.CoinbaseFastApiUseCase
import com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import com.lanvovia.stoic.feature.user.domain.UserRepository
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.get
import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * This ViewModel drives the exchange API-key integration screen. It builds per-exchange
 * instructions from the account, its strategy and exchange capabilities, tracks IP whitelist and
 * key-submission tasks, and turns results into dialogs, sheets, events and analytics.
 */
class AccountIntegrationViewModel(
    private val userRepository: UserRepository,
    internal val userAccountModel: UserAccountModel,
    private val multiaccountRepository: MultiaccountRepository,
    private val binanceFastApiUseCase: BinanceFastApiUseCase,
    private val coinbaseOAuthUseCase: CoinbaseFastApiUseCase,
    private val strategiesRepository: StrategiesRepository,
    private val context: Context,
    private val navController: StoicNavController,
) : BaseViewModel<AccountIntegrationViewModel.State, AccountIntegrationScreen.ViewIntents, AccountIntegrationScreen.ViewEvents>() {

    /**
     * FastApi is offered only when the exchange reports hasOauthConnection. Manual is the fallback
     * when nothing is reported.
     */
    enum class ConnectionType {
        Manual, FastApi,
    }

    /**
     * The futures sheet to show. OpenFutureAccount is set when the key result is
     * ApiKeyFuturesDisabled.
     */
    enum class SheetState {
        OpenFutureAccount,
        CheckIfYouCanUseFutures
    }

    /**
     * distinctUntilChanged passes on only real exchange switches, not every account update.
     * Callers read the current value with first().
     */
    val accountExchange: Flow<Exchange> = userAccountModel.accountChanges
        .map { it.exchange }
        .distinctUntilChanged()

    // Subscribes to the IP, API key, account, strategy and OAuth flows and pushes the results into the view state.
    override fun onFirstAttach() {
        userAccountModel.fetchIpWhiteAddressFlow.state
            .onEach { taskState ->
                updateState {
                    // apiConnection stays null until an exchange branch below builds it, so
                    // loading flags emitted before then are dropped rather than stored.
                    copy(
                        apiConnection =
                            apiConnection?.copy(
                                isIpAddressesLoading = taskState == TaskState.Running,
                            ),
                    )
                }
            }.launchIn(viewModelScope)
        // Only failures produce an event here. Successful addresses reach the view through
        // accountMetadataChanges.
        userAccountModel.fetchIpWhiteAddressFlow.result
            .onEach { result ->
                when (result) {
                    is TaskResult.Failure -> sendViewEvent(AccountIntegrationScreen.ViewEvents.FetchIpAddressesFailed)
                    else -> Unit
                }
            }.launchIn(viewModelScope)

        // Success fetches the user's email to show where the IP list was sent. A failure only
        // emits an event.
        userAccountModel.forwardIpAddressesFlow.result
            .onEach { result ->
                when (result) {
                    is TaskResult.Failure -> sendViewEvent(AccountIntegrationScreen.ViewEvents.ForwardIpAddressesFailed)
                    is TaskResult.Success -> {
                        // get() yields null on an Err result or a missing user, and the banner is
                        // still sent with a null email.
                        val email = userRepository.fetch(false).get()?.email
                        sendViewEvent(
                            AccountIntegrationScreen.ViewEvents.ShowEmailSentBanner(
                                email = email,
                            ),
                        )
                    }

                    else -> Unit
                }
            }.launchIn(viewModelScope)

        // The second source re-applies the joined addresses whenever apiConnection changes, for
        // example after the strategies and accounts block below builds a fresh
        // ApiKeySecretPassphrase without them. Without it, addresses that arrive before
        // apiConnection exists would be lost, because the ?.copy is a no-op on null. The list
        // ["a", "b"] becomes "a\nb", and an empty list becomes "".
        combine(
            userAccountModel.accountMetadataChanges
                .map { metadata -> metadata.ipAddresses.joinToString("\n") }
                .distinctUntilChanged(),
            viewStateFlow.map { state -> state.apiConnection },
        ) { ipAddresses, _ ->
            updateState {
                copy(
                    apiConnection =
                        apiConnection?.copy(
                            ipAddresses = ipAddresses,
                        ),
                )
            }
        }.launchIn(viewModelScope)

        combine(
            strategiesRepository.strategies,
            multiaccountRepository.accounts,
        ) { strategies, accounts ->
            val account = accounts.firstOrNull { it.id == userAccountModel.accountId } ?: return@combine
            // A missing strategy or exchange makes both flags below false, which leads to the
            // Manual fallback.
            val strategy = strategies.find { it.id == account.strategy.id }
            val exchange = strategy?.exchanges?.find { it.id == account.exchange.id }
            val hasOauthConnection = exchange?.hasOauthConnection == true
            val hasManualConnection = exchange?.hasManualConnection == true
            // FastApi is added before Manual, so when both are available it comes first. An empty
            // result never leaves this block; it falls back to Manual with a warning.
            val connectionTypes =
                buildList {
                    if (hasOauthConnection) add(ConnectionType.FastApi)
                    if (hasManualConnection) add(ConnectionType.Manual)
                    if (isEmpty()) {
                        logw { "No connection types available for exchange ${account.exchange}, fallback to manual" }
                        add(ConnectionType.Manual)
                    }
                }

            // This matches the list order: FastApi whenever OAuth is offered, otherwise Manual.
            // Manual is also used when the exchange entry is missing.
            val initialConnectionType =
                if (hasOauthConnection) ConnectionType.FastApi else ConnectionType.Manual

            val intercomLink = exchange?.intercomLink
            // The link may be null when the exchange entry or its link is absent, and it is passed
            // to the state as-is.
            logd { "INTERCOME LINK = $intercomLink" }

            // Only the Binance and Coinbase branches pass connectionTypes and
            // initialConnectionType. The other exchanges leave them at the ApiKeySecretPassphrase
            // defaults, so the computed list has no effect there.
            when (account.exchange) {
                Exchange.Binance, Exchange.BinanceUs -> {
                    val intercomArticle =
                        when (account.strategy) {
                            TradingStrategy.LongOnly -> IntercomArticle.HowToCreateApiKeyForLongOnly
                            TradingStrategy.MetaLongOnly -> IntercomArticle.HowToCreateApiKeyForMetaLongOnly
                            TradingStrategy.FixedIncome -> IntercomArticle.HowToCreateApiKeyForFixedIncone
                            TradingStrategy.MimiMeta -> IntercomArticle.HowToCreateApiKeyForMeta
                            TradingStrategy.Unknow -> null
                        }

                    // MimiMeta and FixedIncome also need the futures and universal-transfer
                    // permission lines. Every other strategy, Unknow included, gets the
                    // spot-and-margin list.
                    val rulesLine =
                        when (account.strategy) {
                            TradingStrategy.MimiMeta, TradingStrategy.FixedIncome ->
                                """
                                - Enable Spot & Margin Trading
                                - Enable Futures
                                - Permits Universal Transfer
                                - Restrict access to trusted IPs only:
                                """.trimIndent()

                            else ->
                                """
                                - Enable Spot & Margin Trading
                                - Restrict access to trusted IPs only:
                                """.trimIndent()
                        }

                    // Only Binance varies its title with OAuth availability. BinanceUs always gets
                    // the US title, even when OAuth is available.
                    val title =
                        when (account.exchange) {
                            Exchange.Binance -> {
                                if (hasOauthConnection) {
                                    BinanceIntegrationWithFastApiAccountTitleState
                                } else {
                                    BinanceIntegrationAccountTitleState
                                }
                            }

                            else -> BinanceUSIntegrationAccountTitleState
                        }

                    updateState {
                        copy(
                            titleState = title,
                            apiConnection =
                                ApiKeySecretPassphrase(
                                    exchange = account.exchange,
                                    intercomArticle = intercomArticle,
                                    firstSection =
                                        ApiKeySecretPassphrase.Section(
                                            header = "Go to exchange and create API Keys with the following permissions:",
                                            body = rulesLine,
                                        ),
                                    secondSection =
                                        ApiKeySecretPassphrase.Section(
                                            header = "Fill in the fields below",
                                        ),
                                    shouldShowExchangeLine = true,
                                    intercomLink = intercomLink,
                                    requiresPassphrase = false,
                                    connectionTypes = connectionTypes,
                                    initialConnectionType = initialConnectionType,
                                ),
                        )
                    }
                }

                Exchange.Coinbase -> {
                    updateState {
                        copy(
                            titleState = CoinbaseintegrationAccountTitleState,
                            apiConnection =
                                ApiKeySecretPassphrase(
                                    exchange = account.exchange,
                                    intercomArticle = IntercomArticle.KuCoinConnection,
                                    firstSection =
                                        ApiKeySecretPassphrase.Section(
                                            header = "Go to exchange and create API Keys with the following permissions:",
                                            body =
                                                """
                                                - Trade (execute trades on your behalf)
                                                - Restrict access to trusted IPs only:
                                                """.trimIndent(),
                                        ),
                                    secondSection =
                                        ApiKeySecretPassphrase.Section(
                                            header = "Fill in the fields below",
                                        ),
                                    intercomLink = intercomLink,
                                    shouldShowExchangeLine = false,
                                    connectionTypes = connectionTypes,
                                    initialConnectionType = initialConnectionType,
                                    requiresPassphrase = false,
                                ),
                        )
                    }
                }

                Exchange.Kucoin -> {
                    updateState {
                        copy(
                            titleState = KuCoinintegrationAccountTitleState,
                            apiConnection =
                                ApiKeySecretPassphrase(
                                    exchange = account.exchange,
                                    intercomArticle = IntercomArticle.KuCoinConnection,
                                    firstSection =
                                        ApiKeySecretPassphrase.Section(
                                            header = "Go to exchange and create API Keys with the following permissions:",
                                            body =
                                                """
                                                - Spot Trading
                                                - Margin Trading
                                                - Futures Trading
                                                - Restrict access to trusted IPs only:
                                                """.trimIndent(),
                                        ),
                                    secondSection =
                                        ApiKeySecretPassphrase.Section(
                                            header = "Fill in the fields below",
                                        ),
                                    intercomLink = intercomLink,
                                    shouldShowExchangeLine = false,
                                    requiresPassphrase = true,
                                ),
                        )
                    }
                }

                Exchange.CryptoCom -> {
                    updateState {
                        copy(
                            titleState = CryptoComIntegrationAccountTitleState,
                            apiConnection =
                                ApiKeySecretPassphrase(
                                    exchange = account.exchange,
                                    intercomArticle = IntercomArticle.CryptocomConnection,
                                    firstSection =
                                        ApiKeySecretPassphrase.Section(
                                            header = "Go to exchange and create API Keys with the following permissions:",
                                            body =
                                                """
                                                - Enable Trading
                                                - Restrict access to trusted IPs only:
                                                """.trimIndent(),
                                        ),
                                    secondSection =
                                        ApiKeySecretPassphrase.Section(
                                            header = "Fill in the fields below",
                                        ),
                                    shouldShowExchangeLine = true,
                                    intercomLink = intercomLink,
                                    requiresPassphrase = false,
                                ),
                        )
                    }
                }

                Exchange.OKX -> {
                    updateState {
                        copy(
                            titleState = OkxIntegrationAccountTitleState,
                            apiConnection =
                                ApiKeySecretPassphrase(
                                    exchange = account.exchange,
                                    intercomArticle = IntercomArticle.OkxConnection,
                                    shouldShowExchangeLine = true,
                                    intercomLink = intercomLink,
                                    firstSection =
                                        ApiKeySecretPassphrase.Section(
                                            header = "Go to exchange and create API Keys with the following permissions:",
                                            body =
                                                """
                                                - Trade
                                                - Restrict access to trusted IPs only:
                                                """.trimIndent(),
                                        ),
                                    secondSection =
                                        ApiKeySecretPassphrase.Section(
                                            header = "Fill in the fields below",
                                        ),
                                    requiresPassphrase = true,
                                ),
                        )
                    }
                }

                Exchange.ByBit -> {
                    updateState {
                        copy(
                            titleState = ByBitIntegrationAccountTitleState,
                            apiConnection =
                                ApiKeySecretPassphrase(
                                    exchange = account.exchange,
                                    intercomArticle = IntercomArticle.ByBitConnection,
                                    shouldShowExchangeLine = false,
                                    intercomLink = intercomLink,
                                    firstSection =
                                        ApiKeySecretPassphrase.Section(
                                            header = "Go to exchange and create API Keys with the following permissions:",
                                            body =
                                                """
                                                - Read-Write
                                                - Unified Trading (Orders, Positions, USDC Derivatives Trading, Trade)
                                                - Restrict access to trusted IPs only:
                                                """.trimIndent(),
                                        ),
                                    secondSection =
                                        ApiKeySecretPassphrase.Section(
                                            header = "Fill in the fields below",
                                        ),
                                    requiresPassphrase = false,
                                ),
                        )
                    }
                }

                // Unknown leaves titleState and apiConnection as they were. strategyName and
                // exchange are still updated below.
                Exchange.Unknown -> Unit
            }
            // This runs for every exchange, after the branch-specific update, as a separate state
            // change.
            updateState {
                copy(
                    strategyName = account.strategyName,
                    exchange = account.exchange,
                )
            }
        }.launchIn(viewModelScope)

        // loadActionAfterCloseDialog is written by several independent flows below, and the last
        // emission wins. An idle state from one task clears a Running set by another.
        userAccountModel.binanceApiKeysExecutorFlow.state
            .onEach { taskState ->
                updateState {
                    copy(
                        loadActionAfterCloseDialog = taskState == TaskState.Running,
                    )
                }
            }.launchIn(viewModelScope)

        // Both the connect and the change-key Coinbase executors drive the same flag, so whichever
        // emitted last decides it.
        merge(
            userAccountModel.coinbaseApiKeysExecutorFlow.state,
            userAccountModel.coinbaseChangeApiKeysExecutorFlow.state,
        ).onEach { taskState ->
            updateState {
                copy(
                    loadActionAfterCloseDialog = taskState == TaskState.Running,
                )
            }
        }.launchIn(viewModelScope)

        userAccountModel.forwardIpAddressesFlow.state
            .onEach { taskState ->
                updateState {
                    copy(
                        loadActionAfterCloseDialog = taskState == TaskState.Running,
                    )
                }
            }.launchIn(viewModelScope)

        // Every status rewrites the loading flag, so any status other than Loading clears it. Only
        // Cancelled, and Error wrapping a BinanceFastApiException, raise a dialog. Other errors
        // just end loading.
        binanceFastApiUseCase.fastApiStatus
            .onEach { status ->
                updateState { copy(loadActionAfterCloseDialog = status is BinanceFastApiUseCase.FastApiStatus.Loading) }
                when (status) {
                    is BinanceFastApiUseCase.FastApiStatus.Cancelled -> {
                        val dialogState =
                            StoicDialogState(
                                title = "Integration cancelled",
                                message = "Check to make sure settings are correct.",
                                primaryButtonText = "Got it",
                                onPrimaryClick = {},
                            )
                        updateState { copy(dialog = triggered(dialogState)) }
                    }

                    is BinanceFastApiUseCase.FastApiStatus.Error -> {
                        when (val e = status.e) {
                            is BinanceFastApiException -> {
                                val dialogState =
                                    StoicDialogState(
                                        title = "Integration failed",
                                        message = e.message ?: "Check to make sure settings are correct.",
                                        primaryButtonText = "Got it",
                                        onPrimaryClick = {},
                                    )
                                updateState { copy(dialog = triggered(dialogState)) }
                            }

                            else -> Unit
                        }
                    }

                    else -> Unit
                }
            }.launchIn(viewModelScope)

        // Same handling as the Binance flow. Here the failure is also reported to analytics before
        // the dialog, with the same text the dialog shows.
        coinbaseOAuthUseCase.oAuthStatus
            .onEach { status ->
                updateState { copy(loadActionAfterCloseDialog = status is CoinbaseFastApiUseCase.OAuthStatus.Loading) }
                when (status) {
                    is CoinbaseFastApiUseCase.OAuthStatus.Cancelled -> {
                        Avo.coinbaseIntegrationError("Check to make sure settings are correct.")
                        val dialogState =
                            StoicDialogState(
                                title = "Integration cancelled",
                                message = "Check to make sure settings are correct.",
                                primaryButtonText = "Got it",
                                onPrimaryClick = {},
                            )
                        updateState { copy(dialog = triggered(dialogState)) }
                    }

                    is CoinbaseFastApiUseCase.OAuthStatus.Error -> {
                        when (val e = status.e) {
                            is CoinbaseFastApiException -> {
                                Avo.coinbaseIntegrationError(e.message ?: "Check to make sure settings are correct.")
                                val dialogState =
                                    StoicDialogState(
                                        title = "Integration failed",
                                        message = e.message ?: "Check to make sure settings are correct.",
                                        primaryButtonText = "Got it",
                                        onPrimaryClick = {},
                                    )
                                updateState { copy(dialog = triggered(dialogState)) }
                            }

                            else -> Unit
                        }
                    }

                    else -> Unit
                }
            }.launchIn(viewModelScope)

        // mapNotNull skips emissions whose map has no entry for this accountId.
        // distinctUntilChanged keeps an unchanged result from raising the same dialog or analytics
        // event twice.
        userAccountModel.statusHolder.userAccountsStatuses
            .mapNotNull { it[userAccountModel.accountId] }
            .distinctUntilChanged()
            .onEach { result ->
                logd { "AccountIntegrationViewModel, status: $result" }
                // Loading is cleared before branching, so every result, success or error, ends the
                // spinner.
                updateState {
                    copy(
                        loadActionAfterCloseDialog = false,
                    )
                }
                when (result) {
                    is Ok -> {
                        // first() reads the current exchange once. It suspends until
                        // accountChanges has emitted, so analytics waits for a known account.
                        when (accountExchange.first()) {
                            Exchange.Binance, Exchange.BinanceUs ->
                                Avo.binanceIntegrationSuccess(
                                    userAccountModel.accountChanges
                                        .first()
                                        .strategyName,
                                )

                            Exchange.Coinbase -> Avo.coinbaseIntegrationSuccess()
                            Exchange.Kucoin -> Avo.kucoinIntegrationSuccess()
                            Exchange.CryptoCom -> Avo.cryptocomIntegrationSuccess()
                            Exchange.OKX -> Avo.okxIntegrationSuccess()
                            Exchange.ByBit -> Avo.bybitIntegrationSuccess()
                            Exchange.Unknown -> Unit
                        }

                        // Analytics is sent before the dialog, so the success event is recorded
                        // even if the dialog is dismissed at once.
                        showExchangeIsIntegratingDialog()
                    }

                    is Err -> {
                        when (val res = result.error) {
                            is ApiKeyAlreadyConnected -> {
                                when (accountExchange.first()) {
                                    Exchange.Binance, Exchange.BinanceUs ->
                                        Avo.binanceIntegrationError(
                                            userAccountModel.accountChanges
                                                .first()
                                                .strategyName,
                                            "API Key already exists",
                                        )

                                    Exchange.Coinbase -> Avo.coinbaseIntegrationError("API Key already exists")

                                    Exchange.Kucoin -> Avo.kucoinIntegrationError("API Key already exists")
                                    Exchange.CryptoCom -> Avo.cryptocomIntegrationError("API Key already exists")
                                    Exchange.OKX -> Avo.okxIntegrationError("API Key already exists")
                                    Exchange.ByBit -> Avo.bybitIntegrationError("API Key already exists")
                                    Exchange.Unknown -> Unit
                                }
                                val dialog =
                                    StoicDialogState(
                                        title = "API Key already exists",
                                        message = "Please delete previously created Stoic API key in your Binance account and try again.",
                                        secondaryButtonText = "How to delete API keys?",
                                        onSecondaryClick = {
                                            viewModelScope.launch {
                                                Avo.howToDeleteApiKeyButtonTapped()
                                            }
                                            navController.navigate(
                                                StoicRoute.Intercom
                                                    .Article(
                                                        IntercomArticle.HowToDeleteApiKey.id,
                                                    ).path,
                                            )
                                        },
                                        primaryButtonText = "Go to Binance",
                                        onPrimaryClick = {
                                            viewModelScope.launch {
                                                Avo.goToBinanceButtonTapped()
                                            }
                                            val openURL = Intent(Intent.ACTION_VIEW)
                                            openURL.data =
                                                Uri.parse("https://www.binance.com/en/my/settings/api-management")
                                            openURL.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                            context.startActivity(openURL)
                                        },
                                        dismissButtonText = "Close",
                                        onDismissClick = {},
                                    )
                                updateState { copy(dialog = triggered(dialog)) }
                            }

                            is ApiKeyValidationError -> {
                                // The ApiKeyValidationError is mapped to a ready dialog state. Its
                                // messageRaw is reused as the analytics error text, so both report
                                // the same message.
                                val title = getAccEventFromApiValidationError(res)
                                when (accountExchange.first()) {
                                    Exchange.Binance, Exchange.BinanceUs ->
                                        Avo.binanceIntegrationError(
                                            userAccountModel.accountChanges
                                                .first()
                                                .strategyName,
                                            title.messageRaw,
                                        )

                                    Exchange.Coinbase -> Avo.coinbaseIntegrationError(title.messageRaw)
                                    Exchange.Kucoin -> Avo.kucoinIntegrationError(title.messageRaw)
                                    Exchange.CryptoCom -> Avo.cryptocomIntegrationError(title.messageRaw)
                                    Exchange.OKX -> Avo.okxIntegrationError(title.messageRaw)
                                    Exchange.ByBit -> Avo.bybitIntegrationError(title.messageRaw)
                                    Exchange.Unknown -> Unit
                                }

                                updateState { copy(dialog = triggered(title)) }
                            }

                            is ApiKeyFuturesDisabled -> {
                                // Disabled futures open a bottom sheet instead of a dialog, and no
                                // analytics error is sent.
                                updateState { copy(sheetToShow = SheetState.OpenFutureAccount) }
                            }

                            else -> {
                                when (accountExchange.first()) {
                                    Exchange.Binance, Exchange.BinanceUs -> {
                                        val errorMessage = "Integration failed: ${res.message}"
                                        Avo.binanceIntegrationError(
                                            userAccountModel.accountChanges
                                                .first()
                                                .strategyName,
                                            errorMessage,
                                        )
                                    }

                                    Exchange.Coinbase -> Avo.coinbaseIntegrationError("Integration failed: ${res.message}")
                                    Exchange.Kucoin -> Avo.kucoinIntegrationError("Integration failed: ${res.message}")
                                    Exchange.CryptoCom -> Avo.cryptocomIntegrationError("Integration failed: ${res.message}")
                                    Exchange.OKX -> Avo.okxIntegrationError("Integration failed: ${res.message}")
                                    Exchange.ByBit -> Avo.bybitIntegrationError("Integration failed: ${res.message}")
                                    Exchange.Unknown -> Unit
                                }
                                val dialog =
                                    StoicDialogState(
                                        title = "Integration failed",
                                        message = res.message ?: "Check to make sure settings are correct.",
                                        primaryButtonText = "Got it",
                                        onPrimaryClick = {},
                                    )
                                updateState { copy(dialog = triggered(dialog)) }
                            }
                        }
                    }
                }
            }.launchIn(viewModelScope)

        // Logs every state emission for debugging. It does not change state.
        viewStateFlow.onEach { state -> logd { "State: $state" } }.launchIn(viewModelScope)

        // These run after every collector above is launched, so the results they produce already
        // have subscribers.
        fetchAccount()
        fetchIpAddresses(false)
        fetchStrategyDetails()
        listenForConnectState()
        listenForScannedQRBus()
    }
}
