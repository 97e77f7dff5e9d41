package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.lanvovia.stoic.core.basescreen.BaseViewModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.logger.api.logdValue
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformRepository
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesRepository
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.lanvovia.stoic.feature.multiaccount.navigator.AccountIntegrationStep
import com.lanvovia.stoic.feature.multiaccount.navigator.navigateNextAccountIntegration
import com.lanvovia.stoic.feature.multiaccount.ui.BinanceFastApiUseCase
import com.lanvovia.stoic.feature.multiaccount.ui.CoinbaseFastApiUseCase
import com.lanvovia.stoic.feature.multiaccount.ui.screen.AccountIntegrationScreen
import com.lanvovia.stoic.feature.user.domain.UserRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class AccountIntegrationViewModel(
    private val userRepository: UserRepository,
    private val userAccountModel: UserAccountModel,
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
     * Emits nothing until an account with the model's id appears, then emits again on every change
     * to the account list.
     */
    val accountExchange: Flow<Exchange> = currentAccount.map { it.exchange }

    private fun fetchIpAddresses(skipCache: Boolean = false) {
        viewModelScope.launch {
            // Only the first emitted account is read. Exchanges outside this list fetch no
            // whitelist addresses, and skipCache is passed through unchanged.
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
        userAccountModel.forwardIpAddresses()
    }

    fun copyIpAddresses(ipAddress: String) {
        val clip = ClipData.newPlainText("addresses", ipAddress)
        // If the service is not a ClipboardManager, nothing is copied and no IpAddressesCopied
        // event is sent.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(clip)
        sendViewEvent(AccountIntegrationScreen.ViewEvents.IpAddressesCopied)
    }

    fun openCamera() {
        // Clears any code already held for replay, so only a scan made after this navigation
        // reaches the listener.
        QR_CODE_BUS.resetReplayCache()
        navController.navigate(
            StoicRoute.AccountIntegration.ScanQrCode(userAccountModel.accountId, flowType).path
        )
    }

    fun exit() {
        // A coming-soon screen has no next step, so it just pops back.
        if (viewStateFlow.value.isComingSoon) {
            navController.popBackStack()
            return
        }
        navigateNext()
    }

    fun navigateNext() {
        // Runs in viewModelScope, so the navigation is dropped if the view model is cleared first.
        viewModelScope.launch {
            navController.navigateNextAccountIntegration(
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
        // Dropping the replay cache before subscribing keeps a code from an earlier scan from
        // being processed again. Collection is cancelled with viewModelScope.
        QR_CODE_BUS.resetReplayCache()
        QR_CODE_BUS
            .onEach { scannedQR ->
                scannedQR.logdValue { "Scanned QR in BUS" }
                // Null values are logged but otherwise ignored.
                scannedQR?.let { processScannedQr(it) }
            }
            .launchIn(viewModelScope)
    }

    // endregion

}
