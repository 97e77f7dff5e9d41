/*
 * Drives a screen that lowers or stops the allocation of one account by withdrawing part or all of
 * its balance, keeping everything the UI shows in one state flow. On creation it asks the account
 * and strategy models for the summary, the account and the strategy list, then combines their
 * result flows into the balance, minimum and strategy name. The user sets a target amount,
 * handleConfirm opens a confirmation sheet, and confirming it sends a negative allocation. The
 * send result either navigates on or shows an error dialog that must be consumed.
 */
package com.lanvovia.stoic.feature.allocation.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.core.domain.api.model.TaskResult
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.money.stoicFormat
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.utils.AnalyticViewModel
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.ManageAllocationState.SheetState
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.ManageAllocationState.SheetState.AllocationIsBelowMinimum
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.ManageAllocationState.SheetState.ConfirmDecraseAllocation
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.ManageAllocationState.SheetState.ConfirmStopStrategy
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationModel
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationSetup
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesModel
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Strategy
import com.lanvovia.stoic.feature.multiaccount.domain.entity.SummaryEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState

import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * The accountId is what gets passed to the allocation request and to the follow-up routes;
 * isAllCoins is held but not read here.
 */
class ManageAllocationViewModel(
    val navController: StoicNavController,
    val accountId: String,
    val accountModel: UserAccountModel,
    val strategiesModel: StrategiesModel,
    val allocationModel: AllocationModel,
    val isAllCoins: Boolean
) : ViewModel(), AnalyticViewModel {

    /**
     * Single source of truth for the screen; every change goes through update with copy so that
     * concurrent writers don't overwrite each other's fields.
     */
    val state = MutableStateFlow(ManageAllocationState())
    /**
     * Renders at most two decimals with a dot separator whatever the device locale, so 1.5f gives
     * "1.5" and 2.456f gives "2.46".
     */
    val coinAmountForamt = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
    /**
     * Keeps the approximation sign on the same line as the amount.
     */
    private val NON_BRAKING_SPACE = '\u00A0'

    /**
     * Collectors are attached before the fetches start, so results from the fetches reach a
     * collector already listening.
     */
    init {
        setupAllocationState()
        listenForSaveResult()

        // Passing false lets each model answer from its cache.
        fetchAccountBalance(false)
        fetchStrategy(false)
        fetchAccount(false)
    }

    private fun fetchStrategy(skipCache: Boolean) {
        strategiesModel.fetchStrategies(skipCache)
    }

    private fun fetchAccount(skipCache: Boolean) {
        accountModel.fetchById(skipCache)
    }

    private fun fetchAccountBalance(skipCache: Boolean) {
        accountModel.fetchSummary(skipCache)
    }

    /**
     * Emits for every change in any of the three results; the UI is filled only once all three
     * have succeeded.
     */
    private fun setupAllocationState() {
        combine(
            strategiesModel.fetchStrategiesExecutorFlow.result,
            accountModel.fetchSummaryFlow.result,
            accountModel.fetchByIdFlow.result
        ) { strategies, summary, account ->
            val totalState = listOf(strategies, summary, account)
            // Finished means none of the three results is still None, meaning each has completed
            // in some way.
            val isFinished = !totalState.any { it is TaskResult.None }
            // With one failure and another still None, neither branch runs until the pending one
            // completes.
            val isSuccess = totalState.all { it is TaskResult.Success<*> }

            when {
                isSuccess -> {
                    // The bare casts smart-cast the outer results, which the when condition alone
                    // does not prove to the compiler.
                    strategies as TaskResult.Success
                    summary as TaskResult.Success
                    account as TaskResult.Success
                    // Unchecked casts that rely on each flow's payload type; a different payload
                    // would throw inside the combine.
                    val strategies = (strategies.value as List<Strategy>)
                    val summary = (summary.value as SummaryEntity)
                    val account = (account.value as UserAccount)
                    val totalBalanceMoney = summary.balance
                    val totalBalance = summary.balance.stoicFormat()

                    val strategyName = account.strategyName
                    // When no strategy matches the account's strategy id, requiredMoney is null
                    // and checkIsSufficientAllocation then imposes no minimum.
                    val strategy = strategies.find { strat ->
                        strat.id == account.strategy.id
                    }
                    val requiredMoney = strategy?.requiredBalance

                    // Clears any open sheet and removes the placeholder once data is ready.
                    state.update {
                        it.copy(
                            totalBalanceString = totalBalance,
                            totalBalanceMoney = totalBalanceMoney,
                            sheetState = null,
                            minimumBalance = requiredMoney,
                            strategyName = strategyName,
                            showPlaceholder = false,
                        )
                    }
                }

                isFinished && !isSuccess -> {
                    // Only the first failure's message is shown, falling back to a generic text
                    // when it has none.
                    val error = totalState.filterIsInstance<TaskResult.Failure>().firstOrNull()
                    state.update {
                        it.copy(
                            errorEvent = triggered(
                                StoicDialogState(
                                    title = "Error occured",
                                    message = error?.error?.message ?: "Something went wrong.",
                                    primaryButtonText = "Close",
                                    primaryOnClick = { }
                                )
                            )
                        )
                    }
                }

                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Public, but also called from init; calling it again would attach a second collector to the
     * same result flow.
     */
    fun listenForSaveResult() {
        allocationModel.sendAllocationFlow.result
            .onEach {
                when (it) {
                    is TaskResult.Success -> {
                        navigateNextAfterSendAllocation()
                    }
                    is TaskResult.Failure -> {
                        val message = it.error.message ?: "Something went wrong."
                        state.update {
                            it.copy(
                                errorEvent = triggered(
                                    StoicDialogState(
                                        title = "Failed to confirm allocation.",
                                        message = message,
                                        primaryButtonText = "Close",
                                        primaryOnClick = { }
                                    )
                                )
                            )
                        }
                    }
                    TaskResult.None -> Unit
                }

                // Runs for every result, None included, so the progress flag set by sendAllocation
                // is always cleared afterwards.
                state.update { it.copy(isScreenInProgress = false) }

            }.launchIn(viewModelScope)
    }

    /**
     * Withdrawing the whole balance counts as stopping the strategy; any smaller amount goes to
     * the updating screen. replaceTop keeps this screen off the back stack.
     */
    private fun navigateNextAfterSendAllocation() {
        if (state.value.withdrawnAmountMoney == state.value.totalBalanceMoney) {
            navController.replaceTop(StoicRoute.AccountIntegration.StrategyIsStopped(accountId).path)
        } else {
            navController.replaceTop(StoicRoute.AccountIntegration.AllocationIsUpdating(accountId, true).path)
        }
    }

    override fun trackScreenOpened() {
        Avo.manageAllocationShow()
    }

    fun handleBack(checkHasChanges: Boolean = true) {
        navController.popBackStack()
    }

    fun handleSupport() {
        Avo.chatWithUsClick(state.value.toolbarTitle)
        navController.navigate(StoicRoute.Intercom.Messenger.path)
    }

    /**
     * Works in two steps: the first call picks and opens a sheet, and a call made while any of the
     * three sheets is open sends the allocation.
     */
    fun handleConfirm() {
        val sheetState = state.value.sheetState

        if (sheetState is ConfirmDecraseAllocation) {
            Avo.allocationWithdrawalConfirmClick()
            next()
            return
        } else if (sheetState is ConfirmStopStrategy) {
            next()
            return
        } else if (sheetState is AllocationIsBelowMinimum) {
            next()
            return
        }

        // Checked first, so a full withdrawal asks to stop the strategy even when the minimum
        // check would also fail.
        if (state.value.withdrawnAmountMoney == state.value.totalBalanceMoney) {
            state.update {
                it.copy(
                    sheetState = ConfirmStopStrategy
                )
            }
        } else if (!checkIsSufficientAllocation()) {
            state.update {
                it.copy(
                    sheetState = AllocationIsBelowMinimum(
                        allocationAfterWithdraw = formatMoney(
                            it.totalBalanceMoney - it.withdrawnAmountMoney
                        )
                    )
                )
            }
        } else {
            state.update {
                it.copy(
                    sheetState = ConfirmDecraseAllocation(
                        withdrawnAmountString = formatMoney(
                            it.withdrawnAmountMoney
                        )                     )
                )
            }
        }
    }

    /**
     * Closes the sheet before sending, so a repeated confirm doesn't re-enter the sheet branches.
     */
    private fun next() {
        state.update { it.copy(sheetState = null) }
        sendAllocation()
    }

    /**
     * Reads the amount from state, so it sends whatever was set most recently by
     * setTargetAllocationAmount or resetAll.
     */
    private fun sendAllocation() {
        val targetAmountMoney = state.value.withdrawnAmountMoney

        state.update { it.copy(isScreenInProgress = true) }

        val tokenName = "USDT"
        // The withdrawal goes out as a negative USDT amount; for 300 withdrawn the setup is
        // ("USDT", -300f). Converting to Float can lose precision on large amounts.
        val allocation = AllocationSetup(tokenName, -(targetAmountMoney.value.toDouble().toFloat()))
        allocationModel.sendAllocation(
            accountId = accountId,
            allocation = listOf(allocation)
        )
    }

    private fun checkIsSufficientAllocation(): Boolean {
        // Without a minimum balance the allocation has no lower limit
        val minimumBalance = state.value.minimumBalance ?: return true
        // Example: a balance of 1000 with 300 withdrawn gives 700, which passes for a minimum of
        // 500 or less.
        val targetAmount = state.value.totalBalanceMoney - state.value.withdrawnAmountMoney
        return targetAmount >= minimumBalance
    }

    /**
     * The cancel event is tracked only for the decrease sheet; the other sheets close silently.
     */
    fun closeBottomSheet() {
        val sheetState = state.value.sheetState
        if (sheetState is SheetState.ConfirmDecraseAllocation) {
            Avo.allocationWithdrawalCancelClick()
        }
        state.update { it.copy(sheetState = null) }
    }

    fun formatCoin(value: Float): String = coinAmountForamt.format(value)

    /**
     * @param percise when false prepend '≈' to the amount
     */
    fun formatMoney(money: Money, percise: Boolean = false): String {
        // replace empty state
        return when (money.value) {
            // Zero always prints "$0.00" without the approximation sign, even when percise is
            // false.
            Money.ZERO_VALUE -> "$0.00"
            else -> StringBuilder().apply {
                // By default the result reads "≈" plus a non-breaking space plus the formatted
                // amount, because amounts derived from a Float target are approximate.
                if (!percise) append("≈" + NON_BRAKING_SPACE)
                append(money.stoicFormat())
            }.toString()
        }
    }

    /**
     * Sets the withdrawal back to zero, which makes handleConfirm's check for the minimum pass
     * whenever the full balance meets it.
     */
    fun resetAll() {
        logd(LOGD_TAG) { "RESET ALL" }
        state.update {
            it.copy(
                withdrawnAmountString = "$0",
                withdrawnAmountMoney = Money.ZERO_BUKS,
            )
        }
    }

    /**
     * Marks the error dialog as handled so it isn't shown again after recomposition.
     */
    fun consumeEvent() {
        state.update { it.copy(errorEvent = consumed()) }
    }

    fun doOnExit() {
        consumeEvent()
    }

    /**
     * Converts the target that stays allocated into the amount withdrawn: with a 1000 balance, a
     * target of 700f stores 300 as withdrawnAmountMoney and "≈" plus that amount as the string.
     */
    fun setTargetAllocationAmount(targetAmount: Float) {
        // The target is always taken as USD, whatever currency the summary balance carries.
        val withdrawn = state.value.totalBalanceMoney - Money(value = targetAmount, currency = Currency.USD)
        logd(LOGD_TAG) { "SET TARGET AMOUNT: $targetAmount, WIDTH MONEY = $withdrawn" }

        state.update {
            it.copy(
                withdrawnAmountString = formatMoney(withdrawn),
                withdrawnAmountMoney = withdrawn
            )
        }
    }

    /**
     * Tag that groups this screen's debug log lines.
     */
    companion object {
        private const val LOGD_TAG = "ALLOC_DEBUG"
    }
}
