/*
 * Drives the finances screen: it loads the account summary and payments, builds fee status,
 * payment lists and the subscription card from payments plus the current user, and turns screen
 * intents into navigation, analytics and subscription cancellation. onFirstAttach starts both
 * fetches and the combine in setupPayments. fetchPayments discards its result, so payment state is
 * built only from what the repository's payments flow emits, paired with the user flow.
 * Pull-to-refresh reruns the fetches with skipCache true and relies on fetchSummary to clear
 * isScreenRefreshing. Cancellation takes two steps: cancelSubscriptionClicked triggers a confirm
 * event, and doCancel or cancelCancel resolves it.
 */
package com.lanvovia.stoic.feature.finances.ui.viewmodel

import com.lanvovia.stoic.core.toolbar.TitleState
import com.lanvovia.stoic.core.basescreen.BaseViewModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.datetime.UI_DATE_TIME_FORMATTER_DATE_YEAR
import com.lanvovia.stoic.core.datetime.UI_DATE_TIME_FORMATTER_TIME_DATE_FULL
import com.lanvovia.stoic.core.money.format
import com.lanvovia.stoic.core.money.stoicFormat
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentStatus
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentType
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentsEntity
import com.lanvovia.stoic.feature.finances.domain.entity.SubscriptionStatus
import com.lanvovia.stoic.feature.finances.ui.screen.FinancesScreen
import com.lanvovia.stoic.feature.intercom.api.IntercomArticle
import com.lanvovia.stoic.feature.payment.domain.PaymentRepository
import com.lanvovia.stoic.feature.payment.domain.entity.SubscriptionPlan
import com.lanvovia.stoic.feature.user.domain.UserRepository
import com.lanvovia.stoic.feature.user.domain.entity.User
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import de.palm.composestateevents.triggered
import de.palm.composestateevents.consumed
import java.text.DecimalFormat
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * Shared toolbar title for the finances screen, created once at top level.
 */
val FinancesTitleState = TitleState("Finances")

class FinancesViewModel(
    private val navController: StoicNavController,
    private val financesRepository: FinancesRepository,
    private val userRepository: UserRepository,
    private val paymentRepository: PaymentRepository
): BaseViewModel<FinancesViewState, FinancesScreen.ViewIntents, FinancesScreen.ViewEvents>(FinancesViewState()) {

    // Fetches use cached data because skipCache defaults to false; setupPayments keeps collecting
    // the payments and user flows in viewModelScope.
    override fun onFirstAttach() {
        loadAccountData()
        setupPayments()
    }

    override fun trackScreenOpened() {
        Avo.financesShow()
    }

    // Each fetch runs in its own coroutine, so they finish in no fixed order.
    private fun loadAccountData(skipCache: Boolean = false) {
        fetchSummary(skipCache)
        fetchPayments(skipCache)
    }

    // Either outcome ends a pull-to-refresh; refreshData depends on this because fetchPayments
    // never resets isScreenRefreshing.
    private fun fetchSummary(skipCache: Boolean) {
        viewModelScope.launch {
            financesRepository.fetchSummary(skipCache)
                .onSuccess { summary ->
                    updateState {
                        // Every '-' is stripped from the formatted balance, so a negative balance
                        // is shown without its sign.
                        copy(
                            summary = FinancesViewState.Summary.Data(
                                summary.balance.stoicFormat().replace("-", "")
                            ),
                            isScreenRefreshing = false
                        )
                    }
                }
                .onFailure {
                    // On failure the summary is set to the fixed text "$0", so a failed load looks
                    // like a zero balance.
                    updateState { copy(summary = FinancesViewState.Summary.Data("$0"), isScreenRefreshing = false) }
                }
        }
    }

    // Returns the launched Job so cancelSubscription can join it; the fetch result itself is not
    // used here.
    private fun fetchPayments(skipCache: Boolean) = viewModelScope.launch {
        financesRepository.fetchPayments(skipCache)
    }

    private fun setupPayments() {
        // combine emits once both flows have a value and again whenever either emits. Null users
        // are filtered out first, and a null payments value is skipped in the transform, so the
        // state keeps its previous payment data.
        combine(
            userRepository.getUser().filterNotNull(),
            financesRepository.payments,
            transform = { user, paymentsEntity ->
                if (paymentsEntity != null) {
                    setupPaymentsInfo(user, paymentsEntity)
                }
            }
        ).launchIn(viewModelScope)
    }

    private fun setupPaymentsInfo(user: User, paymentsEntity: PaymentsEntity) {
        // Payments are split by status; statuses other than Paid and Unpaid end up in neither
        // list.
        val paymentsMap = paymentsEntity.paymentEntities.groupBy { it.status }

        // Unpaid items run oldest first by createdAt; an item with a null createdAt sorts first
        // and shows a null date.
        val unpaidPayments = paymentsMap[PaymentStatus.Unpaid]
            .orEmpty()
            .sortedBy { it.createdAt }
            .map { paymentEntity ->
                FinancesViewState.UnpaidPaymentsItem(
                    id = paymentEntity.id,
                    amount = paymentEntity.amount.stoicFormat(),
                    date = paymentEntity.createdAt?.format(UI_DATE_TIME_FORMATTER_TIME_DATE_FULL),
                    type = when (paymentEntity.type) {
                        // Types outside these three map to null, which the pay intent routes to
                        // the plan selector and both analytics methods ignore.
                        PaymentType.Yearly -> FinancesViewState.PaymentType.Yearly
                        PaymentType.Monthly -> FinancesViewState.PaymentType.Monthly
                        PaymentType.Deposit -> FinancesViewState.PaymentType.Deposit
                        else -> null
                    },
                    daysTillStopTrading = user.daysTillStopTrading,
                    amountMoney = paymentEntity.amount
                )
            }

        // Paid items run newest first by paymentDate; a null paymentDate sorts last.
        val paidPayments = paymentsMap[PaymentStatus.Paid]
            .orEmpty()
            .sortedByDescending { it.paymentDate }
            .map { paymentEntity ->
                FinancesViewState.PaidPaymentsItem(
                    amount = paymentEntity.amount.stoicFormat(),
                    date = paymentEntity.paymentDate
                        ?.format(UI_DATE_TIME_FORMATTER_TIME_DATE_FULL),
                    description = when (paymentEntity.type) {
                        // Unrecognized types get a null description.
                        PaymentType.Yearly -> "yearly management fee"
                        PaymentType.Monthly -> "monthly management fee"
                        PaymentType.Deposit -> "deposit fee"
                        else -> null
                    }
                )
            }

        // Branch order sets precedence: isAllPaid wins even if unpaid items exist, then any unpaid
        // item chooses between Unpaid and trading stopped by daysTillStopTrading. With no unpaid
        // items, a Terminated subscription comes next; otherwise daysTillStopTrading 5 gives
        // Unpaid(5), and 0 or less gives UnpaidAndTradingStopped.
        val feeStatus = when {
            paymentsEntity.isAllPaid -> FinancesViewState.FeesStatus.Paid
            unpaidPayments.isNotEmpty() -> {
                if (user.daysTillStopTrading > 0) {
                    FinancesViewState.FeesStatus.Unpaid(
                        daysTillStopTrading = user.daysTillStopTrading
                    )
                } else {
                    FinancesViewState.FeesStatus.UnpaidAndTradingStopped
                }
            }

            paymentsEntity.subscriptionStatus == SubscriptionStatus.Terminated -> FinancesViewState.FeesStatus.Terminated
            user.daysTillStopTrading > 0 -> FinancesViewState.FeesStatus.Unpaid(
                daysTillStopTrading = user.daysTillStopTrading
            )

            else -> FinancesViewState.FeesStatus.UnpaidAndTradingStopped
        }

        // The card is null when there is no plan or daysTillNextPayment is zero or less. The name
        // is uppercased with a suffix, so plan "Basic" becomes "BASIC PLAN". A percent price keeps
        // at most one decimal: 2.5 shows as "2.5%" and 3.0 as "3%".
        val subscription = paymentsEntity.plan?.let { plan ->
            FinancesViewState.Subscription(
                name = "${plan.name} plan".uppercase(),
                price = when (val periodPrice = plan.periodPrice) {
                    is SubscriptionPlan.Price.Usd -> periodPrice.money.stoicFormat()
                    is SubscriptionPlan.Price.Percent -> DecimalFormat("#.#").format(periodPrice.value).toString() + "%"
                },
                isCryptoPlan = !paymentsEntity.isRecurrentBilling,
                type = if (plan.isMonthly) "monthly payment" else "yearly payment",
                status = when (paymentsEntity.subscriptionStatus) {
                    // Statuses outside these three map to Unknown; Canceled shows nextPaymentDt as
                    // its end date, or null when that date is missing.
                    SubscriptionStatus.Active -> FinancesViewState.Subscription.Status.Active
                    SubscriptionStatus.Canceled -> FinancesViewState.Subscription.Status.Canceled(
                        validUntil = paymentsEntity.nextPaymentDt?.format(UI_DATE_TIME_FORMATTER_DATE_YEAR)
                    )
                    SubscriptionStatus.Terminated -> FinancesViewState.Subscription.Status.Terminated
                    else -> FinancesViewState.Subscription.Status.Unknown
                }
            ).takeIf { paymentsEntity.daysTillNextPayment > 0 }
        }

        // All four fields are replaced in one update, so status, lists and card always come from
        // the same emission.
        updateState {
            copy(
                feesStatus = feeStatus,
                paidPayments = paidPayments,
                unpaidPayments = unpaidPayments,
                subscription = subscription
            )
        }
        // Runs on every emission of the combined flow, so the banner event can be sent more than
        // once per visit.
        trackFeeStatusDisplayed(feeStatus = feeStatus, unpaidPayments = unpaidPayments)
    }

    // Sets the refreshing flag before fetching with skipCache true; fetchSummary clears it on
    // success and on failure.
    private fun refreshData() {
        updateState {
            copy(isScreenRefreshing = true)
        }
        loadAccountData(skipCache = true)
    }

    override fun BaseViewModel.IntentBinder<FinancesScreen.ViewIntents>.bindIntents() {
        bindIntent(FinancesScreen.ViewIntents::navigateBack) {
            navController.popBackStack()
        }
        bindIntent(FinancesScreen.ViewIntents::navigateToSupport) {
            Avo.financesSupportClick()
            navController.navigate(StoicRoute.Intercom.Messenger.path)
        }
        bindIntent(FinancesScreen.ViewIntents::refreshData) {
            refreshData()
        }
        // The item is looked up by id in the current state; an unknown id does nothing, not even
        // analytics.
        bindIntent(FinancesScreen.ViewIntents::pay, { id ->
                val paymentItem = viewStateFlow.value.unpaidPayments.firstOrNull { it.id == id }
                    ?: return@bindIntent
                trackPaymentItemClicked(paymentItem)
                // Deposits go to crypto payment with the already formatted amount text; every
                // other type, null included, opens the plan selector.
                if (paymentItem.type == FinancesViewState.PaymentType.Deposit) {
                    navController.navigate(
                        StoicRoute.Payment.CryptoPay(
                            amount = paymentItem.amount,
                            isDeposit = true

                        ).path
                    )
                } else {
                    navController.navigate(StoicRoute.Payment.PlanSelector.path)
                }
            }
        )

        bindIntent(FinancesScreen.ViewIntents::paymentReasoning) {
            Avo.cancelSubscriptionShow()
            navController.navigate(StoicRoute.Intercom.Article(IntercomArticle.FinancesFeesHelp.id).path)
        }

        bindIntent(FinancesScreen.ViewIntents::chooseSusbcriptionClicked) {
            Avo.financesChooseYourPlanClick()
            navController.navigate(StoicRoute.Payment.PlanSelector.path)
        }
        bindIntent(FinancesScreen.ViewIntents::cancelSubscriptionClicked) {
            Avo.financesCancelSubscriptionClick()
            // Sets a one-shot event for the UI; it stays triggered until doCancel, cancelCancel or
            // consumeConfirmDeleteEvent consumes it.
            updateState { copy(confirmCancelEvent = triggered(CancelSubscriptionConfirmEvent)) }
        }

        bindIntent(FinancesScreen.ViewIntents::doCancel) {
            Avo.cancelYesClick()
            cancelSubscription()
        }

        bindIntent(FinancesScreen.ViewIntents::cancelCancel) {
            Avo.cancelNoClick()
            updateState { copy(confirmCancelEvent = consumed()) }
        }
        // Consumes the same confirm event, with no analytics and no cancellation.
        bindIntent(FinancesScreen.ViewIntents::consumeConfirmDeleteEvent) {
            updateState { copy(confirmCancelEvent = consumed()) }
        }
    }

    private fun cancelSubscription() {
        viewModelScope.launch {
            // Consumes the confirm event and blocks the screen before the cancel request starts.
            updateState { copy(isSreenBlockedLoading = true, confirmCancelEvent = consumed()) }
            paymentRepository.cancelPaddleSubscription()
                .onSuccess {
                    // Joining keeps isCancellingSubscription true until the payments refetch
                    // finishes. The payments flow then re-renders the new subscription status.
                    // On failure nothing is refetched, and the flag is still cleared below.
                    fetchPayments(true).join()
                }

            // Reached after both success and failure of the cancel call, so the screen is
            // unblocked either way.
            updateState { copy(isSreenBlockedLoading = false) }
        }
    }

    private fun trackPaymentItemClicked(paymentItem: FinancesViewState.UnpaidPaymentsItem) {
        // Only Yearly and Deposit items are tracked; Monthly and null types return before any
        // event is sent.
        val feeType = when (paymentItem.type) {
            FinancesViewState.PaymentType.Yearly -> Avo.PaymentType.YEARLY_FEE
            FinancesViewState.PaymentType.Deposit -> Avo.PaymentType.DEPOSIT_FEE
            else -> return
        }
        // Zero or negative days count as trading stopped.
        val isTradingStopped = paymentItem.daysTillStopTrading <= 0

        Avo.financesPayFeesClick(
            feeType = feeType,
            isTrading = isTradingStopped,
            amount = paymentItem.amountMoney.format(includeCurrency = false)
.toString(),
            currency = paymentItem.amountMoney.currency.toString()
        )
    }

    private fun trackFeeStatusDisplayed(
        feeStatus: FinancesViewState.FeesStatus,
        unpaidPayments: List<FinancesViewState.UnpaidPaymentsItem>
    ) {

        // Picks one fee type by priority Yearly, Monthly, Deposit; unpaid Deposit and Monthly
        // items together report MONTH_FEE. With no typed unpaid item, nothing is sent.
        val feeType = when {
            unpaidPayments.any { it.type == FinancesViewState.PaymentType.Yearly } -> Avo.FeeType.YEAR_FEE
            unpaidPayments.any { it.type == FinancesViewState.PaymentType.Monthly } -> Avo.FeeType.MONTH_FEE
            unpaidPayments.any { it.type == FinancesViewState.PaymentType.Deposit } -> Avo.FeeType.DEPOSIT_FEE
            else -> return
        }

        // isTrading is true only for UnpaidAndTradingStopped.
        Avo.financesBannerDisplay(
            feeType = feeType,
            isTrading = feeStatus is FinancesViewState.FeesStatus.UnpaidAndTradingStopped
        )
    }
}
