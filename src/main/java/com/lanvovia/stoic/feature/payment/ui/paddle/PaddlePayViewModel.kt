/*
 * Runs a payment screen for the plan chosen in PaymentUseCase. On creation it requests an invoice
 * for that plan and exposes the load result through paddlePayInvoice as Compose state. At the same
 * time a coroutine in viewModelScope checks the repository every five seconds until the status is
 * Paid, then logs a purchase event and navigates to the success route with the amount. The UI
 * passes a Context to startPayment, shareText or setClipboard to open, share or copy the invoice
 * URL, and the first two act only once the invoice is in the Content state. The remaining handlers
 * pop back, reload the invoice or open the support messenger.
 */
package com.lanvovia.stoic.feature.payment.ui.paddle

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.core.domain.api.entity.GenericException
import com.lanvovia.stoic.core.misc.LoadState
import com.lanvovia.stoic.core.misc.load
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.utils.AnalyticViewModel
import com.lanvovia.stoic.core.utils.shareText
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.payment.domain.PaymentRepository
import com.lanvovia.stoic.feature.payment.domain.PaymentUseCase
import com.lanvovia.stoic.feature.payment.domain.entity.PaddlePayInvoice
import com.lanvovia.stoic.feature.payment.domain.entity.PaddlePayStatus
import com.lanvovia.stoic.feature.payment.ui.utils.PaymentConst
import com.lanvovia.stoic.lib.chrometabs.CustomTabsHelper
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PaddlePayViewModel(
    private val navController: StoicNavController,
    private val paymentUseCase: PaymentUseCase,
    private val paymentRepository: PaymentRepository
) : ViewModel(), AnalyticViewModel {
    /**
     * Starts as NotLoaded and is written only by load inside createPaddlePayInvoice, so outside
     * readers can observe it but never set it.
     */
    var paddlePayInvoice by mutableStateOf<LoadState<PaddlePayInvoice>>(LoadState.NotLoaded)
        private set

    init {
        // The invoice request and the polling loop run independently in viewModelScope, and both
        // are cancelled when the ViewModel is cleared.
        createPaddlePayInvoice()
        // Poll the payment status until it is reported as paid
        viewModelScope.launch {
            var isWaitingForPayment = true
            while (isWaitingForPayment) {
                // The first check happens five seconds after creation, not immediately.
                delay(5000)
                // A repository Err and an unpaid status both return Err, so the loop keeps
                // waiting, and it ends only after a Paid result or when the scope is cancelled.
                if (checkPaymentStatus() is Ok) {
                    isWaitingForPayment = false
                }
            }
        }
    }

    /**
     * Turns the status into Ok only for Paid, after logging and navigating. Any other status
     * becomes Err("unpaid"), and repository errors pass through unchanged.
     */
    private suspend fun checkPaymentStatus(): Result<Unit, AppError> =
        when (val paddlePayStats = paymentRepository.getPaddlePayStats()) {
            is Ok -> when (val stats = paddlePayStats.value) {
                is PaddlePayStatus.Paid -> {
                    // A missing amount is reported as 0, and the same value goes to analytics and
                    // the success route.
                    val amount = stats.amount?.toLong() ?: 0L
                    Firebase.analytics.logEvent(FirebaseAnalytics.Event.PURCHASE) {
                        param("payment_method", "paddle")
                        param(FirebaseAnalytics.Param.VALUE, amount)
                    }
                    navController.navigate(StoicRoute.Payment.PaymentSuccess(amount).path)
                    Ok(Unit)
                }

                else -> Err(GenericException("unpaid"))
            }

            is Err -> paddlePayStats
        }

    private fun createPaddlePayInvoice() {
        viewModelScope.load(::paddlePayInvoice) {
            // Needs a plan to be selected in PaymentUseCase before creation or retry, otherwise
            // the !! throws a NullPointerException inside the load block.
            val planId = paymentUseCase.state.value.selectedPlanId!!
            paymentRepository.createPaddlePayInvoice(planId)
        }
    }

    fun handleBack() {
        navController.popBackStack()
    }

    /**
     * Reloads only the invoice, while the polling started in init keeps running.
     */
    fun handleRetry() {
        createPaddlePayInvoice()
    }

    fun handleSupport() {
        navController.navigate(StoicRoute.Intercom.Messenger.path)
    }

    /**
     * Does nothing unless the invoice is Content with a non-null url. If opening the browser
     * throws any Exception, it falls back to the share sheet, which also logs the forward-click
     * event.
     */
    fun startPayment(context: Context) {
        when (val paymentUrl = paddlePayInvoice) {
            is LoadState.Content -> {
                val url = paymentUrl.data?.url
                if (url != null) {
                    try {
                        CustomTabsHelper.forceOpenInBrowser(Uri.parse(url), context)
                    } catch (e: Exception) {
                        shareText(context)
                    }
                }
            }

            else -> return
        }
    }

    private fun openLink(url: String, context: Context) {
        // When Custom Tabs are not supported, nothing is opened and no error is reported.
        if (CustomTabsHelper.isCustomTabsSupported(context)) {
            CustomTabsHelper.openInChromeTabs(url, context)
        }
    }

    fun shareText(context: Context) {
        // Logged before the state check, so it is recorded even when there is no URL to share.
        Avo.paymentProcessingForwardClick(PaymentConst.selectedAvoPlan)
        when (val paymentUrl = paddlePayInvoice) {
            is LoadState.Content -> {
                val url = paymentUrl.data?.url
                if (url != null) {
                    context.shareText(url)
                }
            }

            else -> return
        }
    }

    fun setClipboard(context: Context, text: String) {
        Avo.paymentProcessingLinkCopy(PaymentConst.selectedAvoPlan)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", text)
        // The toast appears before the clip is set, and the analytics event fires on every call.
        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
        clipboard.setPrimaryClip(clip)
    }

    override fun trackScreenOpened() {
        // The plan reported comes from the shared PaymentConst value, not from this ViewModel's
        // invoice.
        Avo.paymentProcessingShow(PaymentConst.selectedAvoPlan)
    }
}
