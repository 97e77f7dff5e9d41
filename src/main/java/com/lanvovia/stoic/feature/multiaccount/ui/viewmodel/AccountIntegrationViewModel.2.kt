package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import com.lanvovia.stoic.core.basescreen.BaseViewModel
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen.ViewEvents
import com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen.ViewIntents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class AccountIntegrationViewModel(
    private val userAccountModel: UserAccountModel,
    private val flowType: StoicRoute.AccountIntegration.ApiKeyFlowType,
    val accountExchange: Flow<Exchange>,
) : BaseViewModel<AccountIntegrationViewModel.State, ViewIntents, ViewEvents>() {

    /**
     * Runs once per scanned code. It reads only the current exchange, so a later change to the
     * flow does not affect this scan.
     */
    private suspend fun processScannedQr(qr: String) {
        val accountExchange = this.accountExchange.first()

        val apiKeySecret = when (accountExchange) {
            Exchange.Binance, Exchange.BinanceUs -> getBinanceApiKeyAndSecretFromString(qr)
            Exchange.OKX -> getOkxApiKeyAndSecretFromString(qr)
            // Coinbase, Unknown, Kucoin and ByBit have no QR format here. The scan is dropped
            // without sending any view event.
            Exchange.Coinbase -> return
            Exchange.Unknown -> return
            Exchange.Kucoin -> return
            Exchange.CryptoCom -> getCryptoComQRCodeData(qr)
            Exchange.ByBit -> return
        }

        if (apiKeySecret != null) {
            val apiKey = apiKeySecret.first
            val secretKey = apiKeySecret.second
            // A Binance secret starting with "xxx" is treated as hidden.
            if ((accountExchange == Exchange.Binance || accountExchange == Exchange.BinanceUs) && secretKey.startsWith("xxx")) {
                sendViewEvent(ViewEvents.HiddenSecret)
            } else if (!isValid(accountExchange, apiKey, secretKey)) {
                sendViewEvent(ViewEvents.NotValidKeys(qr))
            } else {
                // The keys are stored only when a connection state already exists. If it is null,
                // the state is left as it was and no connect follows.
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
                // A QR code supplies only key and secret. For exchanges that need a passphrase,
                // connecting waits until one has already been entered.
                val isNextEnabled = apiConnection != null
                        && apiConnection.apiKeyValue != null
                        && apiConnection.apiSecretValue != null
                        && (if (apiConnection.hasPassphrase) passphraseValue != null else true)
                // This is logged even when connecting is skipped.
                logd { "Connecting account" }
                if (isNextEnabled) {
                    connectAccount(accountExchange, apiKey, secretKey, passphraseValue)
                }
            }
        } else {
            sendViewEvent(ViewEvents.NotValidKeys(qr))
        }
    }

    /**
     * A null input becomes an empty string, which JSONObject rejects. A missing "apiKey" or
     * "secretKey" also throws. Both cases return null and show NotValidKeys. For example,
     * {"apiKey":"a","secretKey":"b"} gives ("a", "b").
     */
    private fun getBinanceApiKeyAndSecretFromString(s: String?): Pair<String, String>? =
        try {
            with(JSONObject(s ?: "")) {
                getString("apiKey") to getString("secretKey")
            }
        } catch (e: JSONException) {
            null
        }

    private fun getCryptoComQRCodeData(s: String?): Pair<String, String>? =
        try {
            with(JSONObject(s ?: "")) {
                getString("apiKey") to getString("secretKey")
            }
        } catch (e: JSONException) {
            null
        }

    private fun getOkxApiKeyAndSecretFromString(s: String?): Pair<String, String>? =
        try {
            with(JSONObject(s ?: "")) {
                getString("apiKey") to getString("secretKey")
            }
        } catch (e: JSONException) {
            null
        }

    /**
     * Exchanges without a validator always count as invalid.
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

    private fun connectAccount(
        accountExchange: Exchange, apiKey: String, secretKey: String, passphrase: String?,
    ) {
        when (accountExchange) {
            // Binance, Binance US and Unknown send no connect-click analytics event.
            Exchange.Binance, Exchange.BinanceUs -> {}
            Exchange.Coinbase -> Avo.coinbaseIntegrationConnectClick()
            Exchange.Kucoin -> Avo.kucoinIntegrationConnectClick()
            Exchange.CryptoCom -> Avo.cryptocomIntegrationConnectClick()
            Exchange.OKX -> Avo.okxIntegrationConnectClick()
            Exchange.Unknown -> {}
            Exchange.ByBit -> Avo.bybitIntegrationConnectClick()
        }
        // The flow type decides whether the keys create a new account link or replace the existing
        // keys. The passphrase may be null.
        when (flowType) {
            StoicRoute.AccountIntegration.ApiKeyFlowType.Connect -> {
                userAccountModel.createAccountApiKeys(apiKey, secretKey, passphrase)
            }
            StoicRoute.AccountIntegration.ApiKeyFlowType.Change -> {
                userAccountModel.changeAccountApiKeys(apiKey, secretKey, passphrase)
            }
        }
    }

    override fun trackScreenOpened() {
        // This is launched because reading the exchange suspends. Unknown logs nothing.
        viewModelScope.launch {
            when (accountExchange.first()) {
                Exchange.Coinbase -> Avo.coinbaseIntegrationShow()
                Exchange.Kucoin -> Avo.kucoinIntegrationShow()
                Exchange.CryptoCom -> Avo.cryptocomIntegrationShow()
                Exchange.OKX -> Avo.okxIntegrationShow()
                Exchange.ByBit -> Avo.bybitIntegrationShow()
                Exchange.Binance, Exchange.BinanceUs -> {
                    // Binance waits for the first account emission so that the strategy name can
                    // be logged.
                    val strategy = userAccountModel.accountChanges.first()
                    val strategyName = strategy.strategyName
                    Avo.binanceShow(null, strategyName)
                }
                Exchange.Unknown -> {}
            }
        }
    }
}
