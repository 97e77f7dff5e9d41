/*
 * Immutable screen state whose defaults describe the loading screen: the total balance shows
 * placeholder text while showPlaceholder is true, both Money fields start at Money.ZERO_BUKS, no
 * sheet is set, and the error event starts consumed so no dialog fires until a new event is
 * posted.
 */
package com.lanvovia.stoic.feature.allocation.ui.viewmodel

import com.lanvovia.stoic.core.animation.PlaceholderLabelTextSize
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class ManageAllocationState(
    val toolbarTitle: String = "Manage allocation",
    val toolbarDescription: String = "After reducing the allocation, the funds will be returned to your exchange account in USDT",
    val isScreenInProgress: Boolean = false,
    val totalBalanceString: String = PlaceholderLabelTextSize.Medium.value,
    val totalBalanceMoney: Money = Money.ZERO_BUKS,
    val withdrawnAmountString: String = "$0",
    val withdrawnAmountMoney: Money = Money.ZERO_BUKS,
    val sheetState: SheetState? = null,
    val minimumBalance: Money? = null,
    val strategyName: String = "",
    val showPlaceholder: Boolean = true,
    val errorEvent: StateEventWithContent<StoicDialogState> = consumed(),
) {

    /**
     * The sheet cases; a null sheetState means none of them applies.
     */
    sealed class SheetState {
        data object ConfirmStopStrategy : SheetState()
        /**
         * Carries an already formatted string rather than Money.
         */
        data class AllocationIsBelowMinimum(val allocationAfterWithdraw: String) : SheetState()
        data class ConfirmDecraseAllocation(val withdrawnAmountString: String) : SheetState()
    }
}
