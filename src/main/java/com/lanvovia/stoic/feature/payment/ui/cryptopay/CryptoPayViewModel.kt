/*
 * Drives a crypto payment screen by asking the payment repository for an invoice that matches the
 * selected currency and blockchain, and exposing it as Compose state. A background loop polls the
 * payment status until it reports Paid, then logs a Firebase purchase and navigates to the
 * pending-fees route. Each selector change cancels the in-flight invoice request and starts a new
 * one, and a result whose currency no longer matches the selector is dropped. isDepositPayment
 * chooses between the deposit and first-payment invoice calls. The remaining handlers send Avo
 * events and navigate, share or copy text.
 */
package com.lanvovia.stoic.feature.payment.ui.cryptopay

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.core.domain.api.entity.GenericException
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.core.logger.api.loge
import com.lanvovia.stoic.core.misc.LoadState
import com.lanvovia.stoic.core.money.stoicFormat
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.utils.AnalyticViewModel
import com.lanvovia.stoic.core.utils.shareText
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.intercom.api.IntercomArticle
import com.lanvovia.stoic.feature.intercom.api.StoicIntercom
import com.lanvovia.stoic.feature.payment.domain.PaymentRepository
import com.lanvovia.stoic.feature.payment.domain.PaymentUseCase
import com.lanvovia.stoic.feature.payment.domain.entity.CryptoPayInvoice
import com.lanvovia.stoic.feature.payment.domain.entity.CryptoPayStatus
import com.lanvovia.stoic.feature.payment.ui.cryptopay.composable.CryptoSelectorState
import com.lanvovia.stoic.feature.payment.ui.utils.PaymentConst
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.mapBoth
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class CryptoPayViewModel(
    private val navController: StoicNavController,
    private val paymentUseCase: PaymentUseCase,
    private val paymentRepository: PaymentRepository,
    private val stoicIntercom: StoicIntercom,
    val isDepositPayment: Boolean
) : ViewModel(), AnalyticViewModel {

    /**
     * Keeps the blockchain ticker read when the request started next to its invoice, so the two
     * stay consistent even if the selector moves on.
     */
    data class CryptoPayInvoiceAndBlockchain(
        val cryptoPayInvoice: CryptoPayInvoice,
        val blockchain: String
    )

    var cryptoSelectorState by mutableStateOf(CryptoSelectorState())
        private set

    /**
     * Lets createCryptoPayInvoice cancel the previous request before launching another.
     */
    var prevInvoiceJob: Job? = null
    /**
     * Moves from NotLoaded to Loading, or to Refreshing when content already exists, and then to
     * Content or Error.
     */
    var cryptoPayInvoice by mutableStateOf<LoadState<CryptoPayInvoiceAndBlockchain>>(LoadState.NotLoaded)
        private set

    init {
        createCryptoPayInvoice()

        // Poll the payment status every 5 seconds until it is reported as paid.
        viewModelScope.launch {
            // The first check waits 5 seconds.
            delay(5_000)
            // Only a Paid status yields Ok, so both unpaid and failed checks keep polling until
            // viewModelScope is cancelled.
            while (checkPaymentStatus() is Err) {
                delay(5_000)
            }
        }
    }


    fun retryInvoiceLoad() {
        createCryptoPayInvoice()
    }

    /**
     * Shared by the poll loop and handleNext, so a Paid result navigates to FeesArePending from
     * either caller. Any other status becomes an "unpaid" error, and repository errors pass
     * through unchanged.
     */
    private suspend fun checkPaymentStatus(): Result<Unit, AppError> {
        return paymentRepository.getCryptoPayStatus().mapBoth(
                success = {
                    if (it == CryptoPayStatus.Paid) {
                        // VALUE is added only while the invoice state is Content. It is omitted
                        // during Refreshing, Loading or Error.
                        Firebase.analytics.logEvent(FirebaseAnalytics.Event.PURCHASE) {
                            param(
                                FirebaseAnalytics.Param.PAYMENT_TYPE,
                                "cryptochill"
                            )
                            (cryptoPayInvoice as? LoadState.Content)?.data?.cryptoPayInvoice?.amount?.stoicFormat()
                                ?.let { param(FirebaseAnalytics.Param.VALUE, it) }
                        }
                        navController.navigate(StoicRoute.Payment.FeesArePending.path)
                        Ok(Unit)
                    } else {
                        Err(GenericException("unpaid"))
                    }
                },
                failure = {
                    Err(it)
                }
        )
    }

    private fun createCryptoPayInvoice() {
        // Cancelling here means only the latest selection's request can write the invoice state.
        prevInvoiceJob?.cancel()
        prevInvoiceJob = viewModelScope.launch {
            // Refreshing keeps the old invoice on screen while the new one loads.
            cryptoPayInvoice = when (val loadState = cryptoPayInvoice) {
                is LoadState.Content -> LoadState.Refreshing(loadState.data)
                else -> LoadState.Loading
            }

            // The inputs are captured at launch, so a selector change during the request can be
            // detected afterwards.
            val paymentState = paymentUseCase.state.value

            val portfolioSize = paymentState.portfolioSize
            val selectedCurrency = cryptoSelectorState.selectedCurrency.ticker
            val selectedBlockchain = cryptoSelectorState.selectedBlockchain.ticker

            val res = try {
                if (isDepositPayment) {
                    // For deposits, a portfolio size whose value equals Money.ZERO_VALUE is sent
                    // as null.
                    paymentRepository.createDepositCryptoInvoice(
                        portfolioSize = portfolioSize.takeIf { portfolioSize.value != Money.ZERO_VALUE },
                        selectedCurrency
                    )
                } else {
                    // A null selectedPlanId throws here, and the catch below turns that into an
                    // Error state.
                    paymentRepository.createFirstPaymentCryptoInvoice(
                        portfolioSize = portfolioSize,
                        selectedCurrency,
                        paymentUseCase.state.value.selectedPlanId!!
                    )
                }
            } catch (e: Exception) {
                loge(e, "createCryptoPayInvoice")

                // The catch also traps a CancellationException, so ensureActive rethrows it for a
                // cancelled job instead of writing Error over the newer request's state.
                ensureActive()
                cryptoPayInvoice =
                    LoadState.Error(e); return@launch
            }
            // A request cancelled while suspended must not overwrite state that a newer request
            // owns.
            ensureActive()



            cryptoPayInvoice = when (res) {
                is Ok -> {
                    // Only the currency is compared. If the user switched from one ticker to
                    // another mid-request, this stale invoice is discarded and the newer job
                    // writes the state.
                    if (selectedCurrency != cryptoSelectorState.selectedCurrency.ticker) {
                        return@launch
                    } else {
                        LoadState.Content(
                            CryptoPayInvoiceAndBlockchain(
                                cryptoPayInvoice = res.value,
                                selectedBlockchain
                            )
                        )
                    }
                }
                is Err -> {
                    // Repository errors surface as Error, which retryInvoiceLoad can recover from.
                    LoadState.Error(res.error)
                }
            }
        }
    }

    fun updateBlockchain(blockchain: CryptoSelectorState.Blockchain) {
        // The selector is updated before the request so the new job reads the new blockchain.
        cryptoSelectorState = cryptoSelectorState.updateBlockchain(blockchain)
        createCryptoPayInvoice()
    }

    fun updateCurrency(currency: CryptoSelectorState.Currency) {
        // Same order as updateBlockchain: state first, then a fresh invoice request.
        cryptoSelectorState = cryptoSelectorState.updateCurrency(currency)
        createCryptoPayInvoice()
    }

    fun handleShowTransferGuide() {
        Avo.feeTransferSeeHowMakeTransferClick(
            plan = PaymentConst.selectedAvoPlan
        )
        stoicIntercom.showArticle(IntercomArticle.PaymentTransferGuide)
    }

    fun handleBack() {
        navController.popBackStack()
    }

    fun handleSupport() {
        navController.navigate(StoicRoute.Intercom.Messenger.path)
    }

    /**
     * The Avo enums are matched case-insensitively against the tickers, and null is passed when
     * nothing matches. The single status check then navigates to PaymentFail on any non-Ok result.
     */
    fun handleNext() {
        Avo.feeTransferIsDoneClick(
            blockchain = Avo.Blockchain.values().find { it.underlying.lowercase() == cryptoSelectorState.selectedBlockchain.ticker.lowercase()},
            currency = Avo.Currency.values().find { it.underlying.lowercase() == cryptoSelectorState.selectedCurrency.ticker.lowercase()},
        )
        viewModelScope.launch {
            val result = checkPaymentStatus()
            if (result is Err) {
                navController.navigate(StoicRoute.Payment.PaymentFail.path)
            }
        }
    }

    fun handlePayLater() {
        Avo.feeTransferLaterClick(PaymentConst.selectedAvoPlan)
        // Replaces the navigation root with the main screen instead of pushing onto the back
        // stack.
        navController.setRoot(StoicRoute.MainScreen.path)

    }

    fun shareText(context: Context, address: String) {
        Avo.feeTransferForwardClick(PaymentConst.selectedAvoPlan)
        // Shares the address as plain text through the context's share helper.
        context.shareText(address)
    }

    fun setClipboard(context: Context, text: String) {
        Avo.feeTransferAddressCopy(PaymentConst.selectedAvoPlan)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", text)
        // The toast is shown before the clip is actually set on the clipboard.
        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Reports the screen opening to Avo with the currently selected plan.
     */
    override fun trackScreenOpened() {
        Avo.feeTransferShow(
            plan = PaymentConst.selectedAvoPlan
        )
    }
}
