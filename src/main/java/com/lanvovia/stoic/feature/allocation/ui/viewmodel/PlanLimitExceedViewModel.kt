/*
 * Drives a screen that shows allocation deposit amounts against a payments plan limit and lets the
 * user confirm the allocation. On creation it reads the cached allocation for accountId, asks the
 * allocation model to calculate the deposit and asks the finances model for payments. Once both
 * results succeed, the formatted amounts are written into state. Confirming sets a progress flag
 * and sends the cached allocation. A listener on the send result then navigates on success or
 * raises a one-shot error dialog event, and clears the progress flag for every result it receives.
 */
package com.lanvovia.stoic.feature.allocation.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.model.TaskResult
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.logger.api.logw
import com.lanvovia.stoic.core.money.stoicFormat
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.utils.AnalyticViewModel
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.finances.domain.FinancesModel
import com.lanvovia.stoic.feature.intercom.api.IntercomArticle
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationModel
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.PlaceholderOrValue

import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PlanLimitExceedViewModel(
    val navController: StoicNavController,
    val accountId: String,
    val allocationModel: AllocationModel,
    val financesModel: FinancesModel,
) : ViewModel(), AnalyticViewModel {

    /**
     * Single state holder for the UI, written by the combine collector, next(), the save listener
     * and consumeEvent.
     */
    val state = MutableStateFlow(PlanLimitState())

    /**
     * Fetches are requested before the collectors start; both collectors run in viewModelScope, so
     * they stop when the view model is cleared.
     */
    init {
        fetchAllocationDeposit(false)
        fetchPayments(false)
        setupAllocationDeposit()
        listenForSaveResult()
    }

    /**
     * Takes only the first cached value for accountId; with nothing cached no calculation is
     * requested and the amounts stay as placeholders. skipCache is passed straight through to the
     * model.
     */
    fun fetchAllocationDeposit(skipCache: Boolean) {
        viewModelScope.launch {
            val prevStrategy = allocationModel.repository.getCache(accountId).firstOrNull()
            if (prevStrategy == null) {
                logw { "Allocation is null" }
                return@launch
            }

            allocationModel.fetchCalculateDeposit(skipCache, prevStrategy)
        }
    }

    private fun fetchPayments(skipCache: Boolean) {
        financesModel.fetchPayments(skipCache)
    }

    /**
     * combine pairs the latest value of each result whenever either one changes. State is written
     * only when both are Success, so a pending or failed result on either side keeps the previous
     * values. For example, a successful deposit with payments still None writes nothing until
     * payments succeed.
     */
    fun setupAllocationDeposit() {
        allocationModel.calculateDepositFlow.result
            .combine(financesModel.fetchPaymentsFlow.result) { result, resultPayments ->
                if (result is TaskResult.Success && resultPayments is TaskResult.Success) {
                    val allocationDeposit = result.value
                    val payments = resultPayments.value

                    state.update {
                        // A null payments value gives a planLimit of "$0.00" while the other four
                        // amounts still come from the deposit.
                        it.copy(
                            initialAllocation = PlaceholderOrValue.Value(
                                allocationDeposit.initialAllocation.stoicFormat()
                            ),
                            topUp = PlaceholderOrValue.Value(
                                allocationDeposit.topUp.stoicFormat()
                            ),
                            futureInitialAllocation = PlaceholderOrValue.Value(
                                allocationDeposit.futureInitialAllocation.stoicFormat()
                            ),
                            depositFee = PlaceholderOrValue.Value(
                                allocationDeposit.depositFee.stoicFormat()
                            ),
                            planLimit = PlaceholderOrValue.Value(
                                payments?.planLimit?.stoicFormat() ?: "\$0.00"
                            )
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The analytics event is logged before the send starts.
     */
    fun handleConfirm() {
        Avo.depositAllocationConfirmClick()
        next()
    }

    /**
     * Leaves the screen without sending anything.
     */
    fun handleBack() {
        Avo.depositAllocationReduceClick()
        navController.popBackStack()
    }

    fun handleSupport() {
        navController.navigate(StoicRoute.Intercom.Messenger.path)
    }

    fun handleDepositFeeCalc() {
        navController.navigate(StoicRoute.Intercom.Article(IntercomArticle.DepositFeeCalculation.id).path)
    }

    /**
     * The UI calls this after showing the dialog so the same error event is not handled twice.
     */
    fun consumeEvent() {
        state.update {
            it.copy(
                errorEvent = consumed()
            )
        }
    }

    /**
     * Only the result listener clears this flag again.
     */
    private fun next() {
        state.update {
            it.copy(isScreenInProgress = true)
        }

        sendAllocation()
    }

    /**
     * Reads the same cache as fetchAllocationDeposit. The outcome comes back through
     * sendAllocationFlow, not from this call.
     */
    private fun sendAllocation() {
        viewModelScope.launch {
            val allocation = allocationModel.repository.getCache(accountId).firstOrNull()
                ?: throw Exception()

            allocationModel.sendAllocation(accountId, allocation)
        }
    }

    /**
     * Every emitted result, None included, ends by setting isScreenInProgress to false.
     */
    fun listenForSaveResult() {
        allocationModel.sendAllocationFlow.result
            .onEach { result ->
                logd { "PLAN LIMIT Allocation result: $result" }
                when (result) {
                    is TaskResult.Success -> navigateNextSuccessfully()
                    is TaskResult.Failure -> {
                        Avo.depositAllocationErrorShow()

                        state.update {
                            it.copy(
                                errorEvent = triggered(
                                    StoicDialogState(
                                        title = "Failed to confirm allocation.",
                                        message = result.error.message ?: "Something went wrong.",
                                        primaryButtonText = "Close",
                                        primaryOnClick = {}
                                    )
                                )
                            )
                        }
                    }
                    // None carries no outcome, so it neither navigates nor shows a dialog.
                    TaskResult.None -> Unit
                }

                state.update {
                    it.copy(isScreenInProgress = false)
                }
            }.launchIn(viewModelScope)
    }

    private suspend fun navigateNextSuccessfully() {
        // Targets the allocation-updating route for the same account.
        navController.replaceTop(StoicRoute.AccountIntegration.AllocationIsUpdating(accountId).path)
    }

    /**
     * This screen reports no screen-opened analytics.
     */
    override fun trackScreenOpened() = Unit
}
