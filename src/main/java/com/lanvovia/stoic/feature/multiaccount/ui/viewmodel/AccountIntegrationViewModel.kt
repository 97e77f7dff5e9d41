/*
 * Drives the screen where the user attaches exchange API keys to one account, the one whose id is
 * userAccountModel.accountId. onFirstAttach subscribes to the account model's task flows, the
 * strategies and accounts lists, the fast-API and OAuth use cases, and the per-account status
 * holder, and folds all of them into State through updateState. bindIntents maps each screen
 * intent to Avo event calls plus an action. Keys reach connectAccount in two ways: typed into the
 * form, or scanned as a QR code that comes back over QR_CODE_BUS. The fast-API and OAuth paths go
 * through their own use cases instead. connectAccount creates or changes the keys according to
 * flowType. The outcome comes back as a status for this account id, is shown as a dialog held in
 * accIntegrationEvent, and stays there until consumeAccIntegrationDialog clears both the dialog
 * and the stored status.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import androidx.compose.ui.unit.dp
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.get
import com.lanvovia.stoic.core.basescreen.BaseViewModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyAlreadyConnected
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyFuturesDisabled
import com.lanvovia.stoic.core.domain.api.entity.ApiKeyValidationError
import com.lanvovia.stoic.core.domain.api.model.TaskResult
import com.lanvovia.stoic.core.domain.api.model.TaskState
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.logger.api.logdValue
import com.lanvovia.stoic.core.logger.api.logw
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.toolbar.TitleState
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformRepository
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.intercom.api.IntercomArticle
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesRepository
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.TradingStrategy
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.lanvovia.stoic.feature.multiaccount.domain.entity.getExchangeName
import com.lanvovia.stoic.feature.multiaccount.navigator.AccountIntegrationStep
import com.lanvovia.stoic.feature.multiaccount.navigator.navigateNextAccountIntegration
import com.lanvovia.stoic.feature.multiaccount.ui.BinanceFastApiException
import com.lanvovia.stoic.feature.multiaccount.ui.BinanceFastApiUseCase
import com.lanvovia.stoic.feature.multiaccount.ui.CoinbaseFastApiException
import com.lanvovia.stoic.feature.multiaccount.ui.CoinbaseFastApiUseCase
import com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen
import com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen.ViewEvents
import com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen.ViewIntents
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import com.lanvovia.stoic.feature.user.domain.UserRepository
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomContent
import kotlinx.coroutines.delay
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
import org.json.JSONException
import org.json.JSONObject

/**
 * flowType is fixed for the view model's lifetime and decides whether keys are created or changed,
 * and which task's progress is watched. The initial State carries only the navController. The
 * title, form and exchange are filled in once onFirstAttach sees the account in the repository.
 */
class AccountIntegrationViewModel(
    private val userRepository: UserRepository,
    internal val userAccountModel: UserAccountModel,
    private val multiaccountRepository: MultiaccountRepository,
    private val binanceFastApiUseCase: BinanceFastApiUseCase,
    private val coinbaseOAuthUseCase: CoinbaseFastApiUseCase,
    private val financesRepository: FinancesRepository,
    private val strategiesRepository: StrategiesRepository,
    private val context: Context,
    private val navController: StoicNavController,
    private val abPlatformRepository: ABPlatformRepository,
    private val flowType: StoicRoute.AccountIntegration.ApiKeyFlowType,
) : BaseViewModel<AccountIntegrationViewModel.State, AccountIntegrationScreen.ViewIntents, AccountIntegrationScreen.ViewEvents>(
    AccountIntegrationViewModel.State(navController = navController)
) {

    // region Variables

    // The account of this integration, picked out of all the user's accounts
    val currentAccount: Flow<UserAccount> = multiaccountRepository.accounts.mapNotNull { accounts ->
        accounts.firstOrNull { it.id == userAccountModel.accountId }
    }
    /**
     * currentAccount uses mapNotNull, so first() on this flow suspends until an account with this
     * id appears in the repository's list. Every handler here that calls accountExchange.first()
     * therefore waits for that too, rather than failing.
     */
    val accountExchange: Flow<Exchange> = currentAccount.map { it.exchange }

    /**
     * Reads the exchange from accountChanges rather than from accountExchange. The seven listed
     * exchanges fetch the IP whitelist. Because the when over Exchange elsewhere lists eight
     * values, the else branch is reached only for Unknown, which fetches nothing. The only call
     * passes skipCache = false.
     */
    private fun fetchIpAddresses(skipCache: Boolean = false) {
        viewModelScope.launch {
            when (userAccountModel.accountChanges.first().exchange) {
                Exchange.Binance,
                Exchange.BinanceUs,
                Exchange.Kucoin,
                Exchange.OKX,
                Exchange.ByBit,
                Exchange.CryptoCom,
                Exchange.Coinbase -> userAccountModel.fetchIpWhiteAddresses(skipCache)
                else -> {}
            }
        }
    }

    // endregion

    // region exterior function

    fun forwardIpAddresses() {
        // The outcome is not returned here. forwardIpAddressesFlow is observed in onFirstAttach,
        // where a failure sends ForwardIpAddressesFailed and a success shows the email-sent
        // banner.
        userAccountModel.forwardIpAddresses()
    }

    fun copyIpAddresses(ipAddress: String) {
        val clip = ClipData.newPlainText("addresses", ipAddress)
        // If the clipboard service cannot be cast to ClipboardManager, the method returns
        // silently: nothing is copied and no IpAddressesCopied event is sent.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(clip)
        // Sent only after the clip has been set, so the screen confirms only a copy that actually
        // happened.
        sendViewEvent(AccountIntegrationScreen.ViewEvents.IpAddressesCopied)
    }

    fun openCamera() {
        // Clears any replayed value first, so the collector started in listenForScannedQRBus does
        // not reprocess an earlier scan when the scanner screen returns.
        QR_CODE_BUS.resetReplayCache()
        // The scanner route is given the account id and flowType. The scanned text is read back
        // from QR_CODE_BUS in listenForScannedQRBus, not returned from this call.
        navController.navigate(
            StoicRoute.AccountIntegration.ScanQrCode(userAccountModel.accountId, flowType).path
        )
    }

    fun exit() {
        // When isComingSoon is set, leaving just pops this screen. Otherwise exit takes the same
        // forward navigation as finishing the step.
        if (viewStateFlow.value.isComingSoon) {
            navController.popBackStack()
            return
        }
        navigateNext()
    }

    /**
     * Launched in viewModelScope because the navigation helper suspends. It is passed
     * ApiKeyConnection as the current step, along with the finances, account and AB-platform
     * repositories, and picks the next destination from them.
     */
    fun navigateNext() {
        viewModelScope.launch {
            navigateNextAccountIntegration(
                navController,
                userAccountModel.accountId,
                AccountIntegrationStep.ApiKeyConnection,
                financesRepository,
                userAccountModel.repository,
                abPlatformRepository,
            )
        }
    }

    // endregion

    // region Bus

    /**
     * Listens BUS for scanned QR codes from another screen
     */
    fun listenForScannedQRBus() {
        // The replay cache is cleared before the collector attaches, so only scans made after this
        // call are processed. This runs once, from onFirstAttach.
        QR_CODE_BUS.resetReplayCache()
        // Each emission is logged. A null value is skipped, and a non-null one goes to
        // processScannedQr inside the collector's coroutine, which lives as long as
        // viewModelScope.
        QR_CODE_BUS
            .onEach { scannedQR ->
                scannedQR.logdValue { "Scanned QR in BUS" }
                scannedQR?.let { processScannedQr(it) }
            }
            .launchIn(viewModelScope)
    }

    // endregion



    private suspend fun processScannedQr(qr: String) {
        // Suspends until the account is known, because the exchange decides which QR format is
        // parsed.
        val accountExchange = this.accountExchange.first()

        // Only Binance, BinanceUs, OKX and CryptoCom parse a QR; they are also the exchanges whose
        // forms set ableToScanQRCode to true. For Coinbase, Unknown, Kucoin and ByBit the function
        // returns at once without sending any event.
        val apiKeySecret = when (accountExchange) {
            Exchange.Binance, Exchange.BinanceUs -> getBinanceApiKeyAndSecretFromString(qr)
            Exchange.OKX -> getOkxApiKeyAndSecretFromString(qr)
            Exchange.Coinbase -> return
            Exchange.Unknown -> return
            Exchange.Kucoin -> return
            Exchange.CryptoCom -> getCryptoComQRCodeData(qr)
            Exchange.ByBit -> return
        }

        // A null pair means the text was not a JSON object or lacked apiKey or secretKey. The raw
        // QR text is then sent back in NotValidKeys.
        if (apiKeySecret != null) {
            val apiKey = apiKeySecret.first
            val secretKey = apiKeySecret.second
            // A Binance secret starting with "xxx" is treated as hidden.
            if ((accountExchange == Exchange.Binance || accountExchange == Exchange.BinanceUs) && secretKey.startsWith("xxx")) {
                // For Binance and BinanceUs, a secret with that prefix stops processing here, with
                // the HiddenSecret event and no validation or connection.
                sendViewEvent(ViewEvents.HiddenSecret)
            } else if (!isValid(accountExchange, apiKey, secretKey)) {
                sendViewEvent(ViewEvents.NotValidKeys(qr))
            } else {
                // updateState returns the new state, which is read next. If apiConnection is still
                // null, because the strategies combine has not built the form yet, the keys are
                // not stored and no connection follows.
                val state = updateState {
                    it.copy(
                        apiConnection = it.apiConnection?.copy(
                            apiKeyValue = apiKey,
                            apiSecretValue = secretKey,
                        ) ?: it.apiConnection
                    )
                }
                val apiConnection = state.apiConnection
                val passphraseValue = apiConnection?.passphraseValue
                // The key and secret were just written, so in practice the connection waits only
                // for a built form and, where hasPassphrase is true, a passphrase. For example,
                // OKX has hasPassphrase = true, so with passphraseValue null a scan only fills the
                // keys. A Binance scan connects at once.
                val isNextEnabled = apiConnection != null
                        && apiConnection.apiKeyValue != null
                        && apiConnection.apiSecretValue != null
                        && (if (apiConnection.hasPassphrase) passphraseValue != null else true)
                logd { "Connecting account" }
                if (isNextEnabled) {
                    // Uses the parsed strings directly, together with whatever passphrase the
                    // state holds (null when none is needed).
                    connectAccount(accountExchange, apiKey, secretKey, passphraseValue)
                }
            }
        } else {
            sendViewEvent(ViewEvents.NotValidKeys(qr))
        }
    }

    /**
     * Expects a JSON object with apiKey and secretKey fields. A null input becomes an empty
     * string, which JSONObject rejects with JSONException, as it does a missing field, so both end
     * up returning null.
     */
    private fun getBinanceApiKeyAndSecretFromString(s: String?): Pair<String, String>? =
        try {
            with(JSONObject(s ?: "")) {
                getString("apiKey") to getString("secretKey")
            }
        } catch (e: JSONException) {
            null
        }

    /**
     * Reads the same two fields as the Binance parser; it is kept as a separate function for
     * CryptoCom codes.
     */
    private fun getCryptoComQRCodeData(s: String?): Pair<String, String>? =
        try {
            with(JSONObject(s ?: "")) {
                getString("apiKey") to getString("secretKey")
            }
        } catch (e: JSONException) {
            null
        }

    /**
     * Reads the same apiKey and secretKey fields for OKX codes.
     */
    private fun getOkxApiKeyAndSecretFromString(s: String?): Pair<String, String>? =
        try {
            with(JSONObject(s ?: "")) {
                getString("apiKey") to getString("secretKey")
            }
        } catch (e: JSONException) {
            null
        }

    /**
     * Only the three exchanges that accept QR codes have validators. The remaining exchanges
     * return false, matching processScannedQr, which leaves before validating them.
     */
    private fun isValid(accountExchange: Exchange, apiKey: String, secretKey: String): Boolean =
        when (accountExchange) {
            Exchange.Binance, Exchange.BinanceUs -> ConnectApiKeyValidator.isBinanceValid(
                apiKey,
                secretKey
            )
            Exchange.OKX -> ConnectApiKeyValidator.isOkxValid(apiKey, secretKey)
            Exchange.CryptoCom -> ConnectApiKeyValidator.isCryptoComValid(
                apiKey,
                secretKey
            )
            Exchange.Coinbase -> false
            Exchange.Unknown -> false
            Exchange.Kucoin -> false
            Exchange.ByBit -> false
        }

    /**
     * Shared by the QR path and the apiKeySecretPassphraseConnect intent. The result is not
     * returned here: progress comes through listenForConnectState, and success or failure comes
     * through statusHolder.userAccountsStatuses.
     */
    private fun connectAccount(
        accountExchange: Exchange, apiKey: String, secretKey: String, passphrase: String?,
    ) {
        // Sends a connect-click event for each exchange except Binance, BinanceUs and Unknown.
        // Binance's own click events are sent from the intents instead.
        when (accountExchange) {
            Exchange.Binance, Exchange.BinanceUs -> {}
            Exchange.Coinbase -> Avo.coinbaseIntegrationConnectClick()
            Exchange.Kucoin -> Avo.kucoinIntegrationConnectClick()
            Exchange.CryptoCom -> Avo.cryptocomIntegrationConnectClick()
            Exchange.OKX -> Avo.okxIntegrationConnectClick()
            Exchange.Unknown -> {}
            Exchange.ByBit -> Avo.bybitIntegrationConnectClick()
        }
        // flowType comes from the route. Connect creates the account's keys, and Change replaces
        // them, with the same three arguments.
        when (flowType) {
            StoicRoute.AccountIntegration.ApiKeyFlowType.Connect -> {
                userAccountModel.createAccountApiKeys(apiKey, secretKey, passphrase)
            }
            StoicRoute.AccountIntegration.ApiKeyFlowType.Change -> {
                userAccountModel.changeAccountApiKeys(apiKey, secretKey, passphrase)
            }
        }
    }

    /**
     * Waits for the account before sending the screen-shown event. Binance and BinanceUs also read
     * the strategy name from accountChanges, and Unknown sends nothing.
     */
    override fun trackScreenOpened() {
        viewModelScope.launch {
            when (accountExchange.first()) {
                Exchange.Coinbase -> Avo.coinbaseIntegrationShow()
                Exchange.Kucoin -> Avo.kucoinIntegrationShow()
                Exchange.CryptoCom -> Avo.cryptocomIntegrationShow()
                Exchange.OKX -> Avo.okxIntegrationShow()
                Exchange.ByBit -> Avo.bybitIntegrationShow()
                Exchange.Binance, Exchange.BinanceUs -> {
                    val strategy = userAccountModel.accountChanges.first()
                    val strategyName = strategy.strategyName
                    Avo.binanceShow(null, strategyName)
                }
                Exchange.Unknown -> {}
            }
        }
    }


    /**
     * The ways the form offers to connect. FastApi is offered when the strategy's exchange entry
     * has hasOauthConnection, Manual when it has hasManualConnection, and Manual alone when
     * neither is set.
     */
    enum class ConnectionType {
        Manual, FastApi,
    }

    /**
     * Futures bottom sheets. OpenFutureAccount is set when connecting fails with
     * ApiKeyFuturesDisabled, and CheckIfYouCanUseFutures by the checkCanUseFutures intent.
     * handleSheetClosed steps from the second back to the first, then to null.
     */
    enum class SheetState {
        OpenFutureAccount,
        CheckIfYouCanUseFutures
    }


    // Subscribes to the IP, API key, account, strategy and OAuth flows and pushes the results into the view state.
    override fun onFirstAttach() {
        // The loading flag is written only into apiConnection. While apiConnection is null, the
        // safe call yields null and the flag is not recorded anywhere.
        userAccountModel.fetchIpWhiteAddressFlow.state
            .onEach { taskState ->
                updateState {
                    copy(
                        apiConnection =
                            apiConnection?.copy(
                                isIpAddressesLoading = taskState == TaskState.Running,
                            ),
                    )
                }
            }.launchIn(viewModelScope)
        // Only failures are acted on here. Fetched addresses reach the form through
        // accountMetadataChanges in the combine below.
        userAccountModel.fetchIpWhiteAddressFlow.result
            .onEach { result ->
                when (result) {
                    is TaskResult.Failure -> sendViewEvent(AccountIntegrationScreen.ViewEvents.FetchIpAddressesFailed)
                    else -> Unit
                }
            }.launchIn(viewModelScope)

        // On success the user is fetched with fetch(false) for the banner's email. get() yields
        // null for an Err result, so the banner may carry a null email.
        userAccountModel.forwardIpAddressesFlow.result
            .onEach { result ->
                when (result) {
                    is TaskResult.Failure -> sendViewEvent(AccountIntegrationScreen.ViewEvents.ForwardIpAddressesFailed)
                    is TaskResult.Success -> {
                        val email = userRepository.fetch(false).get()?.email
                        sendViewEvent(
                            AccountIntegrationScreen.ViewEvents.ShowEmailSentBanner(
                                userEmail = email,
                            ),
                        )
                    }

                    else -> Unit
                }
            }.launchIn(viewModelScope)

        // apiConnection is rebuilt from scratch whenever strategies or accounts emit, and the new
        // one has ipAddresses null. Combining with apiConnection reapplies the latest list after
        // every rebuild. A metadata map without this account id gives an empty string through
        // orEmpty, not null.
        combine(
            userAccountModel.accountMetadataChanges
                .map { metadata -> metadata.ipAddresses[userAccountModel.accountId].orEmpty() }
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

        // Builds the whole form from the strategy's configuration for this account's exchange, and
        // runs again on every emission of either list. Each run replaces apiConnection with a new
        // object, resetting apiKeyValue, apiSecretValue, passphraseValue and the focused
        // connection type to their initial values.
        combine(
            strategiesRepository.strategies,
            multiaccountRepository.accounts,
        ) { strategies, accounts ->
            val account = accounts.firstOrNull { it.id == userAccountModel.accountId } ?: return@combine
            val strategy = strategies.find { it.id == account.strategy.id }
            val exchange = strategy?.exchanges?.find { it.id == account.exchange.id }
            val hasOauthConnection = exchange?.hasOauthConnection == true
            val hasManualConnection = exchange?.hasManualConnection == true
            // Order matters because FastApi is listed first. For example, both flags true gives
            // [FastApi, Manual] with FastApi focused; manual only gives [Manual]; neither flag
            // gives a warning and [Manual].
            val connectionTypes =
                buildList {
                    if (hasOauthConnection) add(ConnectionType.FastApi)
                    if (hasManualConnection) add(ConnectionType.Manual)
                    if (isEmpty()) {
                        logw { "No connection types available for exchange ${account.exchange}, fallback to manual" }
                        add(ConnectionType.Manual)
                    }
                }

            val initialConnectionType =
                if (hasOauthConnection) ConnectionType.FastApi else ConnectionType.Manual

            // Null when the strategy or its exchange entry has not been found. The form then
            // carries no link.
            val intercomLink = exchange?.intercomLink
            logd { "INTERCOME LINK = $intercomLink" }

            // Only the Binance, BinanceUs and Coinbase forms pass connectionTypes and
            // focusedConnectionType. Kucoin, CryptoCom, OKX and ByBit get the defaults: an empty
            // list with Manual focused.
            when (account.exchange) {
                Exchange.Binance, Exchange.BinanceUs -> {
                    // The help article depends on the account's strategy. TradingStrategy.Unknow
                    // gives no article.
                    val intercomArticle =
                        when (account.strategy) {
                            TradingStrategy.LongOnly -> IntercomArticle.HowToCreateApiKeyForLongOnly
                            TradingStrategy.MetaLongOnly -> IntercomArticle.HowToCreateApiKeyForMetaLongOnly
                            TradingStrategy.FixedIncome -> IntercomArticle.HowToCreateApiKeyForFixedIncone
                            TradingStrategy.MimiMeta -> IntercomArticle.HowToCreateApiKeyForMeta
                            TradingStrategy.Unknow -> null
                        }

                    // MimiMeta and FixedIncome also ask for Futures and Universal Transfer
                    // permissions; every other strategy gets only the Spot & Margin and trusted-IP
                    // lines.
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

                    // Inside this branch the else covers only BinanceUs, which keeps its own title
                    // whether or not OAuth is available. Binance switches title on
                    // hasOauthConnection.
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

                    // Binance forms allow scanning a QR code and need no passphrase.
                    updateState {
                        copy(
                            titleState = title,
                            apiConnection =
                                ApiKeySecretPassphrase(
                                    exchange = account.exchange,
                                    intercomArticle = intercomArticle,
                                    ipAddressesSection =
                                        ApiKeySecretPassphrase.Section(
                                            title = "Go to exchange and create API Keys with the following permissions:",
                                            hint = rulesLine,
                                        ),
                                    apiKeysSection =
                                        ApiKeySecretPassphrase.Section(
                                            title = "Fill in the fields below",
                                        ),
                                    ableToScanQRCode = true,
                                    intercomLink = intercomLink,
                                    hasPassphrase = false,
                                    connectionTypes = connectionTypes,
                                    focusedConnectionType = initialConnectionType,
                                ),
                        )
                    }
                }

                // Coinbase forms cannot scan a QR code, matching processScannedQr, which returns
                // early for Coinbase.
                Exchange.Coinbase -> {
                    updateState {
                        copy(
                            titleState = CoinbaseintegrationAccountTitleState,
                            apiConnection =
                                ApiKeySecretPassphrase(
                                    exchange = account.exchange,
                                    intercomArticle = IntercomArticle.KuCoinConnection,
                                    ipAddressesSection =
                                        ApiKeySecretPassphrase.Section(
                                            title = "Go to exchange and create API Keys with the following permissions:",
                                            hint =
                                                """
                                                - Trade (execute trades on your behalf)
                                                - Restrict access to trusted IPs only:
                                                """.trimIndent(),
                                        ),
                                    apiKeysSection =
                                        ApiKeySecretPassphrase.Section(
                                            title = "Fill in the fields below",
                                        ),
                                    intercomLink = intercomLink,
                                    ableToScanQRCode = false,
                                    connectionTypes = connectionTypes,
                                    focusedConnectionType = initialConnectionType,
                                    hasPassphrase = false,
                                ),
                        )
                    }
                }

                // Kucoin requires a passphrase, so the form shows a third field and the QR-style
                // check in processScannedQr would also wait for it.
                Exchange.Kucoin -> {
                    updateState {
                        copy(
                            titleState = KuCoinintegrationAccountTitleState,
                            apiConnection =
                                ApiKeySecretPassphrase(
                                    exchange = account.exchange,
                                    intercomArticle = IntercomArticle.KuCoinConnection,
                                    ipAddressesSection =
                                        ApiKeySecretPassphrase.Section(
                                            title = "Go to exchange and create API Keys with the following permissions:",
                                            hint =
                                                """
                                                - Spot Trading
                                                - Margin Trading
                                                - Futures Trading
                                                - Restrict access to trusted IPs only:
                                                """.trimIndent(),
                                        ),
                                    apiKeysSection =
                                        ApiKeySecretPassphrase.Section(
                                            title = "Fill in the fields below",
                                        ),
                                    intercomLink = intercomLink,
                                    ableToScanQRCode = false,
                                    hasPassphrase = true,
                                ),
                        )
                    }
                }

                // CryptoCom forms allow scanning; processScannedQr reads them with
                // getCryptoComQRCodeData.
                Exchange.CryptoCom -> {
                    updateState {
                        copy(
                            titleState = CryptoComIntegrationAccountTitleState,
                            apiConnection =
                                ApiKeySecretPassphrase(
                                    exchange = account.exchange,
                                    intercomArticle = IntercomArticle.CryptocomConnection,
                                    ipAddressesSection =
                                        ApiKeySecretPassphrase.Section(
                                            title = "Go to exchange and create API Keys with the following permissions:",
                                            hint =
                                                """
                                                - Enable Trading
                                                - Restrict access to trusted IPs only:
                                                """.trimIndent(),
                                        ),
                                    apiKeysSection =
                                        ApiKeySecretPassphrase.Section(
                                            title = "Fill in the fields below",
                                        ),
                                    ableToScanQRCode = true,
                                    intercomLink = intercomLink,
                                    hasPassphrase = false,
                                ),
                        )
                    }
                }

                // OKX allows scanning and also requires a passphrase. A scanned code alone
                // therefore connects only once a passphrase is present in state.
                Exchange.OKX -> {
                    updateState {
                        copy(
                            titleState = OkxIntegrationAccountTitleState,
                            apiConnection =
                                ApiKeySecretPassphrase(
                                    exchange = account.exchange,
                                    intercomArticle = IntercomArticle.OkxConnection,
                                    ableToScanQRCode = true,
                                    intercomLink = intercomLink,
                                    ipAddressesSection =
                                        ApiKeySecretPassphrase.Section(
                                            title = "Go to exchange and create API Keys with the following permissions:",
                                            hint =
                                                """
                                                - Trade
                                                - Restrict access to trusted IPs only:
                                                """.trimIndent(),
                                        ),
                                    apiKeysSection =
                                        ApiKeySecretPassphrase.Section(
                                            title = "Fill in the fields below",
                                        ),
                                    hasPassphrase = true,
                                ),
                        )
                    }
                }

                // ByBit forms need no passphrase and cannot scan a QR code.
                Exchange.ByBit -> {
                    updateState {
                        copy(
                            titleState = ByBitIntegrationAccountTitleState,
                            apiConnection =
                                ApiKeySecretPassphrase(
                                    exchange = account.exchange,
                                    intercomArticle = IntercomArticle.ByBitConnection,
                                    ableToScanQRCode = false,
                                    intercomLink = intercomLink,
                                    ipAddressesSection =
                                        ApiKeySecretPassphrase.Section(
                                            title = "Go to exchange and create API Keys with the following permissions:",
                                            hint =
                                                """
                                                - Read-Write
                                                - Unified Trading (Orders, Positions, USDC Derivatives Trading, Trade)
                                                - Restrict access to trusted IPs only:
                                                """.trimIndent(),
                                        ),
                                    apiKeysSection =
                                        ApiKeySecretPassphrase.Section(
                                            title = "Fill in the fields below",
                                        ),
                                    hasPassphrase = false,
                                ),
                        )
                    }
                }

                // An Unknown exchange leaves apiConnection as it was, null at first, so the
                // form-related flows above have nothing to update.
                Exchange.Unknown -> Unit
            }
            // Applied for every account that is found, Unknown included, after the
            // exchange-specific form has been set.
            updateState {
                copy(
                    strategyName = account.strategyName,
                    exchange = account.exchange,
                )
            }
        }.launchIn(viewModelScope)

        // isScreenInProgress is written by many collectors: this executor, the Coinbase executors,
        // IP forwarding, fast API, OAuth, the connect task and the status result. Whichever emits
        // last decides whether the spinner shows.
        userAccountModel.binanceApiKeysExecutorFlow.state
            .onEach { taskState ->
                updateState {
                    copy(
                        isScreenInProgress = taskState == TaskState.Running,
                    )
                }
            }.launchIn(viewModelScope)

        // The Coinbase create and change executors share one collector, so a state from either one
        // sets the flag.
        merge(
            userAccountModel.coinbaseApiKeysExecutorFlow.state,
            userAccountModel.coinbaseChangeApiKeysExecutorFlow.state,
        ).onEach { taskState ->
            updateState {
                copy(
                    isScreenInProgress = taskState == TaskState.Running,
                )
            }
        }.launchIn(viewModelScope)

        userAccountModel.forwardIpAddressesFlow.state
            .onEach { taskState ->
                updateState {
                    copy(
                        isScreenInProgress = taskState == TaskState.Running,
                    )
                }
            }.launchIn(viewModelScope)

        // Every status first sets the progress flag: true only while Loading, false for anything
        // else. A cancel always shows a dialog, but an error shows one only when it is a
        // BinanceFastApiException; other errors just stop the spinner.
        binanceFastApiUseCase.fastApiStatus
            .onEach { status ->
                updateState { copy(isScreenInProgress = status is BinanceFastApiUseCase.FastApiStatus.Loading) }
                when (status) {
                    is BinanceFastApiUseCase.FastApiStatus.Cancelled -> {
                        val dialogState =
                            StoicDialogState(
                                title = "Integration cancelled",
                                message = "Check to make sure settings are correct.",
                                primaryButtonText = "Got it",
                                primaryOnClick = {},
                            )
                        // The dialog stays triggered in state until the
                        // consumeAccIntegrationDialog intent marks it consumed.
                        updateState { copy(accIntegrationEvent = triggered(dialogState)) }
                    }

                    is BinanceFastApiUseCase.FastApiStatus.Error -> {
                        when (val e = status.e) {
                            is BinanceFastApiException -> {
                                val dialogState =
                                    StoicDialogState(
                                        title = "Integration failed",
                                        message = e.message ?: "Check to make sure settings are correct.",
                                        primaryButtonText = "Got it",
                                        primaryOnClick = {},
                                    )
                                updateState { copy(accIntegrationEvent = triggered(dialogState)) }
                            }

                            else -> Unit
                        }
                    }

                    else -> Unit
                }
            }.launchIn(viewModelScope)

        // Same handling as the fast-API status, but each cancel or handled error also sends a
        // Coinbase error event with the message that the dialog shows.
        coinbaseOAuthUseCase.oAuthStatus
            .onEach { status ->
                updateState { copy(isScreenInProgress = status is CoinbaseFastApiUseCase.OAuthStatus.Loading) }
                when (status) {
                    is CoinbaseFastApiUseCase.OAuthStatus.Cancelled -> {
                        Avo.coinbaseIntegrationError("Check to make sure settings are correct.")
                        val dialogState =
                            StoicDialogState(
                                title = "Integration cancelled",
                                message = "Check to make sure settings are correct.",
                                primaryButtonText = "Got it",
                                primaryOnClick = {},
                            )
                        updateState { copy(accIntegrationEvent = triggered(dialogState)) }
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
                                        primaryOnClick = {},
                                    )
                                updateState { copy(accIntegrationEvent = triggered(dialogState)) }
                            }

                            else -> Unit
                        }
                    }

                    else -> Unit
                }
            }.launchIn(viewModelScope)

        // Statuses are keyed by account id, so only this account's entry is used. mapNotNull skips
        // the time when there is none, and distinctUntilChanged ignores an entry equal to the last
        // one handled.
        userAccountModel.statusHolder.userAccountsStatuses
            .mapNotNull { it[userAccountModel.accountId] }
            .distinctUntilChanged()
            .onEach { result ->
                logd { "AccountIntegrationViewModel, status: $result" }
                // Any final result stops the spinner, before success or failure is told apart.
                updateState {
                    copy(
                        isScreenInProgress = false,
                    )
                }
                when (result) {
                    is Ok -> {
                        // Sends the success event for the account's exchange before the dialog is
                        // shown. Binance includes the strategy name.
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

                        // Suspends on the exchange name, then triggers the dialog whose Continue
                        // button calls navigateNext.
                        showExchangeIsIntegratingDialog()
                    }

                    is Err -> {
                        // Error results are split by type: already connected, validation error,
                        // futures disabled, and anything else.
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
                                // The secondary button opens an Intercom article route. The
                                // primary opens a web page with FLAG_ACTIVITY_NEW_TASK, which
                                // Android requires when an activity is started from a Context that
                                // is not an Activity, as the injected context may be.
                                val dialog =
                                    StoicDialogState(
                                        title = "API Key already exists",
                                        message = "Please delete previously created Stoic API key in your Binance account and try again.",
                                        secondaryButtonText = "How to delete API keys?",
                                        secondaryOnClick = {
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
                                        primaryOnClick = {
                                            viewModelScope.launch {
                                                Avo.goToBinanceButtonTapped()
                                            }
                                            val openURL = Intent(Intent.ACTION_VIEW)
                                            openURL.data =
                                                Uri.parse("https://www.binance.com/en/my/settings/api-management")
                                            openURL.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                            context.startActivity(openURL)
                                        },
                                    )
                                updateState { copy(accIntegrationEvent = triggered(dialog)) }
                            }

                            is ApiKeyValidationError -> {
                                // The dialog is built from the validation error. Its messageRaw is
                                // also reused as the text of the analytics event.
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

                                updateState { copy(accIntegrationEvent = triggered(title)) }
                            }

                            is ApiKeyFuturesDisabled -> {
                                // A futures-disabled error opens the first futures sheet instead
                                // of a dialog. No error event is sent, and the status stays in the
                                // holder.
                                updateState { copy(sheetState = SheetState.OpenFutureAccount) }
                            }

                            else -> {
                                // The text is built with a string template, so a null message
                                // gives "Integration failed: null" in the event. The dialog falls
                                // back to a fixed message instead.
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
                                        primaryOnClick = {},
                                    )
                                // Shown for every error type not handled above, with the error's
                                // message when there is one.
                                updateState { copy(accIntegrationEvent = triggered(dialog)) }
                            }
                        }
                    }
                }
            }.launchIn(viewModelScope)

        // Logs every state change for as long as viewModelScope lives.
        viewStateFlow.onEach { state -> logd { "State: $state" } }.launchIn(viewModelScope)

        // These calls come after all the collectors above have been launched. fetchAccount
        // refreshes the account whose flows feed this screen.
        fetchAccount()
        // Uses the cache if one is present; no other caller passes true.
        fetchIpAddresses(false)
        fetchStrategyDetails()
        listenForConnectState()
        listenForScannedQRBus()
    }



    /**
     * Two coroutines run side by side: one asks the repository to fetch strategies, and the other
     * collects the strategies flow into a StrategyDetailsCollector given this view model. The
     * collector keeps running until the scope is cancelled.
     */
    private fun fetchStrategyDetails() {
        viewModelScope.launch {
            strategiesRepository.fetchStrategies(false)
        }

        viewModelScope.launch {
            val strategies = strategiesRepository.strategies

            strategies.collect(StrategyDetailsCollector(this@AccountIntegrationViewModel))
        }
    }

    /**
     * The title embeds the name that getExchangeName returns for the account's exchange, and waits
     * for that exchange to be known.
     */
    private suspend fun showExchangeIsIntegratingDialog() {
        val exchangeName = accountExchange.first().getExchangeName()

        val dialogState = StoicDialogState(
            iconRes = com.lanvovia.stoic.feature.multiaccount.ui.R.drawable.ic_thumb_up,
            title = "$exchangeName is integrating",
            message = "Congratulations! Follow the futher steps to set up Stoic AI on your account.",
            maxIconSize = 72.dp,
            primaryButtonText = "Continue",
            primaryOnClick = { navigateNext() },
        )

        logd { "showExchangeIsIntegratingDialog" }
        // Replaces any dialog still pending in accIntegrationEvent with this one.
        updateState {
            it.copy(
                accIntegrationEvent = triggered(dialogState)
            )
        }
    }

    /**
     * Only the activity is passed. The outcome arrives through fastApiStatus and the account
     * status holder.
     */
    private fun performBinanceOAuth(activity: Activity) {
        binanceFastApiUseCase.startOAuthFlow(activity)
    }

    /**
     * Unlike the Binance flow, Coinbase OAuth also receives the account id.
     */
    private fun performCoinbaseOAuth(activity: Activity) {
        coinbaseOAuthUseCase.startOAuthFlow(activity, userAccountModel.accountId)
    }

    /**
     * Passing false leaves it to the model to use cached data.
     */
    private fun fetchAccount() {
        userAccountModel.fetchById(false)
    }

    private fun listenForConnectState() {
        // flowType picks whether the create or the change task of the same account model is
        // watched; its results reach the view through the account status holder.
        val flow = when (flowType) {
            StoicRoute.AccountIntegration.ApiKeyFlowType.Connect -> userAccountModel.createAccountApiKeysFlow
            StoicRoute.AccountIntegration.ApiKeyFlowType.Change -> userAccountModel.changeAccountApiKeysFlow
        }
        // Shows the spinner while the chosen create or change task runs, and clears it for any
        // other task state.
        flow.state.onEach { taskState -> updateState { copy(isScreenInProgress = taskState == TaskState.Running) } }.launchIn(viewModelScope)
    }

    /**
     * The Triple's contents are not read. Any activity result just refetches the account, and the
     * account flows then update the screen.
     */
    private fun finishIntegration(result: Triple<Int, Int, Intent?>) = fetchAccount()





    /**
     * Each bindIntent binds one ViewIntents member to a handler that can suspend, which is why
     * handlers may call first() on the account flows before acting.
     */
    override fun BaseViewModel.IntentBinder<AccountIntegrationScreen.ViewIntents>.bindIntents() {


        // CryptoCom has its own send-IP event. Every other exchange sends the Binance IP-email
        // event with the strategy name from accountChanges.
        bindIntent({ forwardIpAddresses }) {
            when (accountExchange.first()) {
                Exchange.CryptoCom -> Avo.cryptocomIntegrationSendIpClick()
                else -> Avo.binanceIpAccessEmailClick(null, strategy = userAccountModel.accountChanges.first().strategyName)
            }
            forwardIpAddresses()
        }

        // The event is chosen the same way as for forwarding, before the address is copied.
        bindIntent({ copyIpAddress }) { ipAddress ->
            when (accountExchange.first()) {
                Exchange.CryptoCom -> Avo.cryptocomIntegrationCopyIpClick()
                else -> Avo.binanceIpAccessCopy(strategy = userAccountModel.accountChanges.first().strategyName)
            }
            copyIpAddresses(ipAddress)
        }

        // Sends the "later" event for the account's exchange (none for Unknown), then leaves
        // through exit.
        bindIntent({ exitFlow }) {
            when (accountExchange.first()) {
                Exchange.Coinbase -> Avo.coinbaseIntegrationLaterClick()
                Exchange.Binance, Exchange.BinanceUs -> Avo.binanceLaterClick(
                    strategy = userAccountModel.accountChanges.first().strategyName
                )
                Exchange.Kucoin -> Avo.kucoinIntegrationDoLaterClick()
                Exchange.CryptoCom -> Avo.cryptocomIntegrationDoLaterClick()
                Exchange.OKX -> Avo.okxIntegrationDoLaterClick()
                Exchange.ByBit -> Avo.bybitIntegrationDoLaterClick()
                Exchange.Unknown -> {}
            }
            exit()
        }

        // Sends the Binance open-camera event with the strategy name, whatever the exchange,
        // before opening the scanner.
        bindIntent({ openCamera }) {
            Avo.binanceOpenCameraClick(null, strategy = userAccountModel.accountChanges.first().strategyName)
            openCamera()
        }

        bindIntent({ loginWithBinance }) { activity ->
            Avo.binanceLoginWithBinanceClick()
            // The click event goes out before the OAuth flow starts with the activity that the
            // intent carries.
            performBinanceOAuth(activity)
        }

        bindIntent({ loginWithCoinbase }) { activity ->
            Avo.coinbaseIntegrationConnectClick()
            performCoinbaseOAuth(activity)
        }

        // The spinner is set before connecting. It is cleared later by a task state or by the
        // account status result.
        bindIntent({ apiKeySecretPassphraseConnect }) { checkResult ->
            updateState { copy(isScreenInProgress = true) }
            connectAccount(
                accountExchange = accountExchange.first(),
                apiKey = checkResult.apiKey,
                secretKey = checkResult.secretKey,
                passphrase = checkResult.passphrase,
            )
        }

        // The activity's result, which ComposeHolderActivity hands to the fast-API SDK, ends the integration.
        bindIntent({ handleIntent }) { finishIntegration(it) }

        // The intent's value is passed as the argument of IntercomContent.Article. Coinbase and
        // Unknown send no guide event.
        bindIntent({ intercomeGuideClicked2 }) { url ->
            when(accountExchange.first()){
                Exchange.Binance,
                Exchange.BinanceUs-> Avo.binanceDetailedGuideClick(null, strategy = userAccountModel.accountChanges.first().strategyName)
                Exchange.Coinbase -> {}
                Exchange.Kucoin -> Avo.kucoinIntegrationGuideClick()
                Exchange.CryptoCom -> Avo.cryptocomIntegrationGuideClick()
                Exchange.OKX -> Avo.okxIntegrationGuideClick()
                Exchange.ByBit -> Avo.bybitIntegrationGuideClick()
                Exchange.Unknown -> {}
            }

            Intercom.client().presentContent(IntercomContent.Article(url))
        }


        // Back leaves this screen without any event.
        bindIntent({ navigateBack }) { navController.popBackStack() }
        bindIntent({ navigateToSupport }) {
            // The event carries the current toolbar title text before the Intercom messenger
            // opens.
            Avo.chatWithUsClick(viewStateFlow.value.titleState.title)
            navController.navigate(StoicRoute.Intercom.Messenger.path)
        }
        // Changes only the focused connection type, and only when apiConnection exists. A click
        // event is sent just for Binance and BinanceUs.
        bindIntent({ selectFlowType }) { type ->
            updateState { old ->
                old.copy(
                    apiConnection = old.apiConnection?.copy(focusedConnectionType = type)
                )
            }
            val isBinance = when (accountExchange.first()) {
                Exchange.Binance,
                Exchange.BinanceUs -> true
                else -> false
            }
            if (isBinance) {
                when (type) {
                    ConnectionType.FastApi -> Avo.binanceConnectAutoClick()
                    ConnectionType.Manual -> Avo.binanceConnectManuallyClick()
                }
            }

        }



        // Marks the dialog consumed and removes this account's status from the holder, so the
        // stored result no longer stays attached to the account.
        bindIntent({ consumeAccIntegrationDialog }) {
            updateState { old ->
                old.copy(accIntegrationEvent = consumed())
            }
            userAccountModel.statusHolder.removeUserAccountStatus(
                accountId = userAccountModel.accountId
            )
        }
        // Opens the country-check sheet; handleSheetClosed later steps back from it to
        // OpenFutureAccount.
        bindIntent({ checkCanUseFutures }) {
            Avo.futuresAccountCheckIfYouCanClick()
            updateState { old ->
                old.copy(sheetState = SheetState.CheckIfYouCanUseFutures)
            }
        }
        // Closes any sheet. If the fast-API use case kept a JWT from an earlier attempt, Binance
        // key creation is retried with it; otherwise nothing more happens.
        bindIntent({ accountIsReady }) {
            Avo.futuresAccountSubmit()
            updateState {old ->
                old.copy(sheetState = null)
            }
            val jwtToken = binanceFastApiUseCase.lastJwtToken
            if (jwtToken != null){
                binanceFastApiUseCase.createAccountApiKeyBinanceFA(jwtToken)
            }
        }
        bindIntent({ goToFuturesOnBinance }) {
            // The URL is fixed. The intent uses FLAG_ACTIVITY_NEW_TASK because it starts from the
            // injected context.
            Avo.binanceGoToBinanceClick(strategy = userAccountModel.accountChanges.first().strategyName)
            val url = "https://www.binance.com/en/delivery/btcusd_quarter"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            i.flags = FLAG_ACTIVITY_NEW_TASK
            context.startActivity(i)
        }
        // The event depends on which sheet is open; with no sheet, none is sent. The sheet closes
        // first, and after 200 ms the try-another-strategy event is sent.
        bindIntent({ featureIsRestricted }) {
            val sheetState = viewStateFlow.value.sheetState
            when(sheetState){
                SheetState.OpenFutureAccount -> Avo.futuresAccountRestrictedForMeClick()
                SheetState.CheckIfYouCanUseFutures -> Avo.futuresAccountCountriesRestrictedForMeClick()
                null -> {}
            }

            updateState { old ->
                old.copy(sheetState = null)
            }
            // Suspends only this handler's coroutine, not the screen.
            delay(200)
            Avo.tryAnotherStrategyShow()


        }
        bindIntent({ howToOpenFuturesAccount }) {
            // The event is chosen by the open sheet, then the futures article opens through the
            // Intercom route whatever the sheet state.
            val sheetState = viewStateFlow.value.sheetState
            when(sheetState){
                SheetState.OpenFutureAccount -> Avo.futuresAccountSeeHowClick()
                SheetState.CheckIfYouCanUseFutures -> Avo.futuresAccountCountriesSeeHowClick()
                null -> {}
            }
            navController.navigate(
                StoicRoute.Intercom.Article(IntercomArticle.HowToOpenFutures.id).path
            )
        }
        // Only closing the country-check sheet sends the back event. State goes from
        // CheckIfYouCanUseFutures to OpenFutureAccount, and from OpenFutureAccount or null to
        // null.
        bindIntent({ handleSheetClosed }) {
            val sheetState = viewStateFlow.value.sheetState
            if (sheetState == SheetState.CheckIfYouCanUseFutures){
                Avo.futuresAccountCountriesBackClick()
            }
            updateState { old ->
                old.copy(sheetState = when(old.sheetState){
                    SheetState.CheckIfYouCanUseFutures -> SheetState.OpenFutureAccount
                    else -> null
                })
            }
        }
        // Always sends the countries see-how event, then opens the fixed help page as a new task
        // from the injected context.
        bindIntent({ howToChangeCountry }) {
            Avo.futuresAccountCountriesSeeHowClick()
            val url = "https://support.binance.us/hc/en-us/articles/360057578933-How-to-Change-Your-Personal-Information-Residential-Address-Name-Birthdate-"
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                flags = FLAG_ACTIVITY_NEW_TASK
                context.startActivity(this)
            }
        }


    }



    data class ApiConnectionStep(
        val title: String,
        val subttle: String? = null,
        val article: IntercomArticle? = null,
    )

    /**
     * The per-exchange form. Its layout fields come from the strategies combine, ipAddresses and
     * isIpAddressesLoading from the IP flows, and the key values from the QR path. hasPassphrase
     * decides whether a passphrase is required before connecting.
     */
    data class ApiKeySecretPassphrase(
        val exchange: Exchange,
        val ipAddresses: String? = null,
        val isIpAddressesLoading: Boolean = false,
        val intercomArticle: IntercomArticle?,
        val intercomLink: String?,
        val ableToScanQRCode: Boolean,
        val ipAddressesSection: Section,
        val apiKeysSection: Section,
        val hasPassphrase: Boolean,
        val apiKeyValue: String? = null,
        val apiSecretValue: String? = null,
        val passphraseValue: String? = null,
        val connectionTypes: List<ConnectionType> = emptyList(),
        val focusedConnectionType: ConnectionType = ConnectionType.Manual,
    ) {
        /**
         * One titled block of the form. hint holds the multi-line permission list where one is
         * given.
         */
        data class Section(
            val title: String,
            val hint: String? = null,
        )
    }



    /**
     * The whole screen state. The navController travels inside it, accIntegrationEvent starts
     * consumed so no dialog shows at first, and sheetState null means no futures sheet is open.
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
