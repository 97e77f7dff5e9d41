/*
 * Holds the immutable screen state for the finances feature in one data class, with nested types
 * for the balance summary, subscription, paid and unpaid payment rows, and fee status. Most values
 * are pre-formatted strings, and the cancel confirmation is a one-shot event.
 */
package com.lanvovia.stoic.feature.finances.ui.viewmodel

import com.lanvovia.stoic.core.animation.PlaceholderLabelTextSize
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.core.toolbar.TitleState
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

/**
 * The defaults describe the first frame: a placeholder summary, no fee status or subscription,
 * empty payment lists, and a consumed cancel event so no dialog shows.
 */
data class FinancesViewState(
    val titleState: TitleState = FinancesTitleState,
    val summary: Summary = Summary.Placeholder,
    val isScreenRefreshing: Boolean = false,
    val isSreenBlockedLoading: Boolean = false,
    val feesStatus: FeesStatus? = null,
    val paidPayments: List<PaidPaymentsItem> = emptyList(),
    val unpaidPayments: List<UnpaidPaymentsItem> = emptyList(),
    val subscription: Subscription? = null,
    val confirmCancelEvent: StateEventWithContent<CancelSubscriptionConfirmEvent> = consumed(),
) {
    sealed class Summary {
        abstract val totalBalance: String

        data object Placeholder : Summary() {
            /**
             * Until real data arrives, the balance text takes the Big placeholder label value
             * instead of an amount.
             */
            override val totalBalance: String = PlaceholderLabelTextSize.Big.value
        }
        data class Data(override val totalBalance: String) : Summary()
    }

    data class Subscription(
        val name: String,
        val price: String,
        val isCryptoPlan: Boolean,
        val type: String,
        val status: Status,
    ) {
        sealed class Status {
            data object Active : Status()
            data object Unknown : Status()
            data class Canceled(val validUntil: String?) : Status()
            data object Terminated : Status()
        }
    }

    /**
     * Keeps both the display string and a Money value, and the Money value is internal to this
     * module.
     */
    data class UnpaidPaymentsItem(
        val id: Long,
        val amount: String,
        val date: String?,
        val type: PaymentType?,
        val daysTillStopTrading: Int,

        internal val amountMoney: Money
    )

    enum class PaymentType {
        Yearly, Deposit, Monthly
    }

    data class PaidPaymentsItem(
        val amount: String,
        val date: String?,
        val description: String?
    )

    sealed class FeesStatus {
        data object Paid : FeesStatus()
        data class Unpaid(val daysTillStopTrading: Int) : FeesStatus()
        data object UnpaidAndTradingStopped : FeesStatus()
        data object Terminated : FeesStatus()
    }
}
