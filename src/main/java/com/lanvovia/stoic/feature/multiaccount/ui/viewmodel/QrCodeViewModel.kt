/*
 * Takes scanned QR text from the screen, passes it through a one-slot flow, and for each non-null
 * text pops back with the text as a navigation result and also publishes it on the process-wide
 * QR_CODE_BUS. onFirstAttach starts the collector; texts sent before then have no subscriber and
 * are lost. The rest of the ViewModel handles the unable-to-scan intent, reporting it to analytics
 * once per instance, and the account-integration dialog, whose Continue button hands off to the
 * shared next-step navigation.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import android.content.Context
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.analytics.api.StoicAnalytics
import com.lanvovia.stoic.core.basescreen.BaseViewModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.logger.api.logw
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformRepository
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.getExchangeName
import com.lanvovia.stoic.feature.multiaccount.navigator.AccountIntegrationStep
import com.lanvovia.stoic.feature.multiaccount.navigator.navigateNextAccountIntegration
import com.lanvovia.stoic.feature.multiaccount.ui.R
import com.lanvovia.stoic.feature.multiaccount.ui.screen.QrCodeScanScreen.ViewEvents
import com.lanvovia.stoic.feature.multiaccount.ui.screen.QrCodeScanScreen.ViewIntents
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class QrCodeViewModel(
    private val userAccountModel: UserAccountModel,
    private val financesRepository: FinancesRepository,
    private val navController: StoicNavController,
    private val context: Context,
    private val flowType: StoicRoute.AccountIntegration.ApiKeyFlowType,
    private val stoicAnalytic: StoicAnalytics,
    private val abPlatform: ABPlatformRepository
) : BaseViewModel<QrCodeViewModel.State, ViewIntents, ViewEvents>(QrCodeViewModel.State(navController = navController)) {

    data class State(
        val isScreenInProgress: Boolean = false,
        val showUnableToScanQr: Boolean = false,
        val accIntegrationEvent: StateEventWithContent<StoicDialogState> = consumed(),
        val navController: StoicNavController
    )

    /**
     * Holds at most one pending text beyond the one the collector is handling; while that slot is
     * full, tryEmit drops the new text instead of suspending.
     */
    private val currentQrCode = MutableSharedFlow<String?>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST,
    )

    /**
     * Per-instance flag, so the analytics event and warning fire at most once while the hint is
     * still shown on every tap.
     */
    private var unableToScanQrReported = false

    override fun onFirstAttach() {
        processQrCode()
    }

    private fun processQrCode() {
        currentQrCode.onEach {
            // Every emission, null included, first hides the unable-to-scan hint, so a null read
            // only clears the hint and goes no further.
            updateState {
                copy(showUnableToScanQr = false)
            }

            it ?: return@onEach

            logd { "QR Code Scan VM processQrCode $it" }

            navController.run {
                // Returns the text to the previous destination under the key qrCode, then also
                // emits it on QR_CODE_BUS for screens that collect that flow instead.
                popBackStack(mapOf("qrCode" to it))

                QR_CODE_BUS.tryEmit(it)
            }
        }.launchIn(viewModelScope)
    }

    private fun sendAccIntegrationError(event: StoicDialogState) {
        updateState {
            copy(accIntegrationEvent = triggered(event))
        }
    }

    private fun getBinanceApiKeyAndSecretFromString(string: String?): Pair<String, String>? {
        return try {
            // Any JSONException, whether from unparsable text or from a missing apiKey or
            // secretKey field, yields null instead of a pair.
            val json = JSONObject(string ?: "")
            json.getString("apiKey") to json.getString("secretKey")
        } catch (e: JSONException) {
            null
        }
    }

    private suspend fun showExchangeIsIntegratingDialog() {
        // Suspends until accountChanges delivers a value and uses only that first one to name the
        // exchange.
        val exchangeName = userAccountModel.accountChanges.first().exchange.getExchangeName()
        // Tapping Continue runs resultsAction, which moves the integration on from the API key
        // step.
        val stateEvent = triggered(
            StoicDialogState(
                iconRes = R.drawable.ic_thumb_up,
                title = "$exchangeName is integrating",
                message = "Congratulations! Follow the futher steps to set up Stoic AI on your account.",
                primaryButtonText = "Continue",
                primaryOnClick = { resultsAction() },
                maxIconSize = 72.dp
            )
        )
        updateState {
            copy(accIntegrationEvent = stateEvent)
        }
    }

    private fun resultsAction() {
        logd { "QR Code Scan VM resultsAction" }
        // Runs in viewModelScope, so the navigation call is cancelled if the ViewModel is cleared
        // before it finishes.
        viewModelScope.launch {
            navigateNextAccountIntegration(
                navController = navController,
                accountId = userAccountModel.accountId,
                currentStep = AccountIntegrationStep.ApiKeyConnection,
                financesRepository = financesRepository,
                accountRepository = userAccountModel.repository,
                abRepository = abPlatform
            )
        }
    }

    override fun BaseViewModel.IntentBinder<ViewIntents>.bindIntents() {
        bindIntent(ViewIntents::navigateBack) {
            navController.popBackStack()
        }
        bindIntent(ViewIntents::qrCodeRead) {
            onQrCodeRead(it)
        }
        bindIntent(ViewIntents::qrCodeUnableToScan) {
            // Logged on every tap, unlike the once-only analytics event below.
            Avo.kucoinIntegrationDoLaterClick()
            if (!unableToScanQrReported) {
                stoicAnalytic.trackUnableToScanQr()
                logw { "Unable to scan QR code" }
                unableToScanQrReported = true
            }
            updateState {
                copy(showUnableToScanQr = true)
            }
        }
        // Marks the dialog event consumed so it is not shown again, then drops this account's
        // stored status from the status holder.
        bindIntent(ViewIntents::consumeAccIntegrationDialog) {
            updateState { copy(accIntegrationEvent = consumed()) }
            userAccountModel.statusHolder.removeUserAccountStatus(userAccountModel.accountId)
        }

    }


    fun onQrCodeRead(text: String?) {
        // Non-suspending; a null text means a failed read and only hides the hint.
        currentQrCode.tryEmit(text)
    }
}

/**
 * Process-wide flow: replay 1 keeps the last scanned text so a collector that subscribes later
 * still receives it, and with no subscribers each new text replaces the cached one. If a
 * subscriber has not yet taken the cached text, DROP_LATEST discards the new text.
 */
val QR_CODE_BUS = MutableSharedFlow<String>(
    replay = 1,
    extraBufferCapacity = 0,
    onBufferOverflow = BufferOverflow.DROP_LATEST
)
