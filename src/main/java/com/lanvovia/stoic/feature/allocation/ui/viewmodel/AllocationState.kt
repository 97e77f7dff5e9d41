/*
 * Holds the immutable UI state of the asset allocation screen: toolbar text, coin cards, exchange
 * and wallet labels, sort modes, the open bottom sheet and a one-shot error event. Its defaults
 * give a loading look, with eight placeholder coin cards and placeholder label text. The sorted
 * coin list is derived from coins and both sort modes through AllocationViewModel.sortCoins.
 */
package com.lanvovia.stoic.feature.allocation.ui.viewmodel

import com.lanvovia.stoic.core.animation.PlaceholderLabelTextSize
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class AllocationState(
    val toolbarTitle: String = "Asset allocation",
    val toolbarDescription: String = "",
    val isScreenInProgress: Boolean = false,

    val coins: List<CoinCard> = List(8) { COIN_CARD_PLACEHOLDER },
    val currentAllocation: List<CurrentAllocation> = emptyList(),
    val exchangeIcon: Int? = null,
    val exchangeName: String = PlaceholderLabelTextSize.Medium.value,
    val walletName: String = PlaceholderLabelTextSize.Medium.value,
    val spotBalance: String = PlaceholderLabelTextSize.Medium.value,

    val allocateAllPercent: Int? = null,
    val sheetState: SheetState? = null,

    val sizeSortMode: SortMode = SortMode.Asc,
    val nameSortMode: SortMode = SortMode.Asc,

    val minimumBalance: Money? = null,
    val strategyName: String = "",
    val showPlaceholder: Boolean = true,
    val showDoItLater: Boolean = true,
    val planLimit: String? = null,
    val planLimitMoney: Money? = null,

    val confirmButtonText: String = "Confirm",
    val isAddFunds: Boolean = false,

    val errorEvent: StateEventWithContent<StoicDialogState> = consumed(),

    ) {

    // The sorted list is not cached, so each read sorts again. A copy with new sort modes
    // therefore sorts differently without storing a second list.
    val coinsSorted: List<CoinCard>
        get() = AllocationViewModel.sortCoins(
            coins = coins,
            nameSortMode = nameSortMode,
            sizeSortMode = sizeSortMode,
        )

    enum class SortMode { Asc, Desc }

    // Each amount is kept as both display text and a number. percent defaults to null, so a card
    // can exist before any share is assigned to it.
    data class CoinCard(
        val coinName: String,
        val coinIconUrl: String,
        val iconColor: String,
        val usdAmout: String,
        val usdAmoutMoney: Money,
        val coinAmountString: String,
        val coinAmountFloat: Float,
        val percent: Int? = null,
    )

    // Unlike CoinCard, percent here is required and not nullable.
    data class CurrentAllocation(
        val coinName: String,
        val coinAmount: Float,
        val coinAmountString: String,
        val usdAmount: Money,
        val usdAmountString: String,
        val percent: Int,
    )

    // sheetState holds at most one of these at a time, or null.
    sealed class SheetState {
        data object Onboarding : SheetState()
        data class CoinAllocation(
            val coinName: String,
            val coinPercent: Int,
            val coinFullAmount: Float,
            val coinFullAmountInUsd: Money,
        ) : SheetState()

        data class AllocateAll(
            val fullAmount: Money,
            val currentPercent: Int,
        ) : SheetState()

        data class AllocationWarning(
            val strategyName: String,
            val minAmount: String,
        ) : SheetState()

        data object AreYouSureToLeave : SheetState()
    }

    private companion object {
        /**
         * This one instance fills all eight default slots of coins.
         */
        private val  COIN_CARD_PLACEHOLDER = CoinCard(
            coinName = "",
            coinIconUrl = "",
            iconColor = "",
            usdAmout = "",
            usdAmoutMoney = Money.ZERO_BUKS,
            coinAmountString = "",
            coinAmountFloat = 0.0f,
        )
    }
}
