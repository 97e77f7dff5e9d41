/*
 * Loads subscription plans, builds a display model for three fixed tiers, preselects one tier and
 * sends payment actions to analytics and navigation. The plans, selectedPlanId and selectedTerm
 * values are Compose state that the screen observes. On creation the view model resets the payment
 * use case, starts loading, and mirrors the use case's selection into selectedPlanId and
 * PaymentConst. selectPlan2 writes a choice both locally and into the use case, and handlePay uses
 * the chosen term to decide between the fee calculator, card payment or a card-or-crypto sheet.
 */
package com.lanvovia.stoic.feature.payment.ui.planselector

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.core.logger.api.loge
import com.lanvovia.stoic.core.misc.LoadState
import com.lanvovia.stoic.core.misc.load
import com.lanvovia.stoic.core.money.stoicFormat
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.utils.AnalyticViewModel
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.payment.domain.PaymentRepository
import com.lanvovia.stoic.feature.payment.domain.PaymentUseCase
import com.lanvovia.stoic.feature.payment.domain.entity.SubscriptionPlan
import com.lanvovia.stoic.feature.payment.ui.R
import com.lanvovia.stoic.feature.payment.ui.planselector.entity.PlanTermsState
import com.lanvovia.stoic.feature.payment.ui.planselector.entity.PlanUiModel
import com.lanvovia.stoic.feature.payment.ui.utils.PaymentConst
import com.github.michaelbull.result.map
import com.github.michaelbull.result.onFailure

import java.text.DecimalFormat

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PlanSelectorViewModel(
    private val navController: StoicNavController,
    private val paymentRepository: PaymentRepository,
    private val paymentUseCase: PaymentUseCase,
) : ViewModel(), AnalyticViewModel {

    override fun trackScreenOpened() {
        Avo.chooseYourPortfolioPlanShow()
    }

    /**
     * Holds the load result and the open sheet. handlePay and closeBottomSheet cast it to Content,
     * so they must only run after loading has succeeded, or the cast throws.
     */
    var plans by mutableStateOf<LoadState<PlansState>>(LoadState.NotLoaded)
        private set
    /**
     * Two paths write this value: selectPlan2 and the use case state collector in init. The
     * collector's later emissions override a local write.
     */
    var selectedPlanId by mutableStateOf<Int?>(null)
        private set
    var selectedTerm by mutableStateOf<PlanTermsState?>(null)
        private set

    private fun loadPlans() {
        viewModelScope.launch {
            // load stores progress and the result into plans through the property reference. Its
            // result is joined, so the preselection below reads plans only after that work has
            // finished.
            load(::plans) {
                paymentRepository.getSubscriptionPlans()
                    .map { plans ->
                        val monthlyMap = plans.montlyPlans.groupBy { it.name.lowercase() }
                        val plansTextMap = plans.yearlyPlans.groupBy { it.name.lowercase() }
                        // This order sets the display order and the icon mapping in getPlanIcon.
                        // Index 0 is the only tier labelled as having one strategy.
                        val planIds = listOf("starter", "plus", "pro")

                        // For example, 15.0 gives "-15%" and 12.34 gives "-12.3%", because the
                        // pattern keeps at most one decimal.
                        fun Double.formatDiscount() = "-${DecimalFormat("#.#").format(this)}%"

                        // A discount that is null, zero or negative becomes null, so no discount
                        // badge is shown.
                        val yearlyDiscount =
                            plans.yearlyDiscount?.takeIf { it > 0 }?.formatDiscount()
                        val monthlyDiscount =
                            plans.monthlyDiscount?.takeIf { it > 0 }?.formatDiscount()

                        // A tier with no monthly and no yearly plan is removed by the filter, so
                        // the list may hold fewer than three entries.
                        PlansState(plans2 = planIds
                            .mapIndexed { index, planName ->
                                val monthlyPlan = monthlyMap[planName]?.firstOrNull()
                                val yearlyPlan = plansTextMap[planName]?.firstOrNull()

                                // The monthly plan's maximum is preferred over the yearly one.
                                // When neither plan sets a maximum, the text reads "Portfolio
                                // unlimited".
                                val portfolioText =
                                    (monthlyPlan?.maxPortfolio ?: yearlyPlan?.maxPortfolio)
                                        ?.let { "Portfolio up to $${it.value.div(1000L, 2)}K" }
                                        ?: "Portfolio unlimited"
                                // The yearly and monthly fields are null when the repository has
                                // no plan of this name for that term. Percent prices are formatted
                                // like 1.5 to "1.5%", and those terms are flagged isMaxTier.
                                PlanUiModel(
                                    nameAsIconRes = getPlanIcon(planIds, planName),
                                    name = planName.uppercase(),
                                    priceLineTag1 = if (index == 0) "One strategy available" else "All strategies available",
                                    priceLineTag2 = portfolioText,
                                    yearly = yearlyPlan?.let { plan ->
                                        PlanTermsState(
                                            id = plan.id,
                                            termName = "Yearly",
                                            planName = planName,
                                            discount = plans.yearlyDiscount?.takeIf { it > 0 }
                                                ?.formatDiscount(),
                                            price = when (val p = plan.periodPrice) {
                                                is SubscriptionPlan.Price.Percent -> DecimalFormat(
                                                    "#.#"
                                                ).format(p.value) + "%"

                                                is SubscriptionPlan.Price.Usd -> p.money.stoicFormat()
                                            },
                                            firstLinePrice = plan.yearlyPriceTag,
                                            secondLinePrice = plan.monthlyPriceTag,
                                            isMonthly = false,
                                            minPortfolio = plan.minPortfolio,
                                            isMaxTier = plan.periodPrice is SubscriptionPlan.Price.Percent,
                                        )
                                    },
                                    monthly = monthlyPlan?.let { plan ->
                                        PlanTermsState(
                                            id = plan.id,
                                            termName = "Monthly",
                                            planName = planName,
                                            discount = plans.monthlyDiscount?.takeIf { it > 0 }
                                                ?.formatDiscount(),
                                            price = when (val p = plan.periodPrice) {
                                                is SubscriptionPlan.Price.Percent -> DecimalFormat(
                                                    "#.#"
                                                ).format(p.value) + "%"

                                                is SubscriptionPlan.Price.Usd -> p.money.stoicFormat()
                                            },
                                            firstLinePrice = plan.yearlyPriceTag,
                                            secondLinePrice = plan.monthlyPriceTag,
                                            isMonthly = true,
                                            minPortfolio = plan.minPortfolio,
                                            isMaxTier = plan.periodPrice is SubscriptionPlan.Price.Percent,
                                        )
                                    },
                                )
                            }
                            .filter { it.monthly != null || it.yearly != null }
                            .toList(),
                            yearlyDiscount = yearlyDiscount,
                            monthlyDiscount = monthlyDiscount,
                        )
                    }
                    .onFailure { loge(it) { "Failed to load plans" } }
            }?.join()

            // Preselect the second-to-last plan, preferring its yearly terms
            (plans as? LoadState.Content<PlansState>)?.data?.let {
                // With three plans this picks index 1; with two it picks the first; with one or
                // none nothing is selected. If the chosen plan has no yearly or monthly term,
                // nothing is selected either.
                it.plans2.dropLast(1).lastOrNull()?.let { plan ->
                    (plan.yearly ?: plan.monthly)?.let { term -> selectPlan2(term) }
                }
            }
        }
    }

    init {
        // Resetting before loading means the preselection writes into fresh use case state rather
        // than a choice left from an earlier screen.
        paymentUseCase.reset()
        loadPlans()

        // Keeps selectedPlanId and the shared PaymentConst plan name in step with every state the
        // use case emits, including changes made elsewhere.
        paymentUseCase.state.onEach {
            selectedPlanId = it.selectedPlanId
            PaymentConst.currentlyIntegratingPlanName = it.selectedPlanName
        }
            .launchIn(viewModelScope)
    }

    /**
     * A retry runs the whole load again, including the preselection, so the current selection can
     * be replaced.
     */
    fun handleRetry() = loadPlans()

    /**
     * Stores the term locally and in the use case. For terms that are not max tier, the use case
     * portfolio size is also set to a fixed 2,000,000 USD; max-tier terms leave it unchanged.
     */
    fun selectPlan2(plan: PlanTermsState) {
        selectedTerm = plan
        selectedPlanId = plan.id
        paymentUseCase.setSelectedPlanId(plan.id, plan.planName, plan.minPortfolio, )
        if (!isMaxTier(plan)) {
            val portfolioSize = Money(2_000_000.0, Currency.USD)
            paymentUseCase.setPortfolioSize(portfolioSize)
        }
    }

    /**
     * An analytics event is sent only when a term is selected. Navigation happens either way.
     */
    fun handleCalculateFees() {
        selectedTerm?.let {
            Avo.chooseYourPortfolioPlanPayByCryptoClick(
                planName = PaymentConst.selectedAvoPlan,
                period = if (it.isMonthly) Avo.Period.MONTH else Avo.Period.YEAR
            )
        }
        navController.navigate(StoicRoute.Payment.FeeCalculator.path)
    }
    /**
     * Reports the crypto payment choice with the selected term's period, then opens crypto payment
     * in non-deposit mode.
     */
    fun handlePayByCrypto() {
        selectedTerm?.let {
            Avo.chooseYourPortfolioPlanPayByCryptoClick(
                planName = PaymentConst.selectedAvoPlan,
                period = if (it.isMonthly) Avo.Period.MONTH else Avo.Period.YEAR
            )
        }
        navController.navigate(StoicRoute.Payment.CryptoPay(isDeposit = false).path)
    }
    /**
     * Reports the card payment choice with the selected term's period, then opens the card payment
     * route.
     */
    fun handlePayByCard() {
        selectedTerm?.let {
            Avo.chooseYourPortfolioPlanPayByCardClick(
                planName = PaymentConst.selectedAvoPlan,
                period = if (it.isMonthly) Avo.Period.MONTH else Avo.Period.YEAR
            )
        }
        navController.navigate(StoicRoute.Payment.PaddlePay.path)
    }

    /**
     * Picks the payment path from the selected term. Max tier goes to the fee calculator, monthly
     * goes straight to card payment, and yearly opens the card-or-crypto sheet with the term's
     * price. Nothing happens when no term is selected.
     */
    fun handlePay() {
        selectedTerm?.let { plan ->
            if (plan.isMaxTier) {
                handleCalculateFees()
                return
            }
            if (plan.isMonthly) {
                handlePayByCard()
                return
            }
            Avo.chooseYourPlanPayClick(price = plan.price)
            // Copies the loaded state with the new sheet so the plans list stays the same. This
            // requires plans to be Content.
            plans = LoadState.Content(
                (plans as LoadState.Content<PlansState>).data.copy(
                    sheetState = PlanSelectorSheetState.CardOrCrypto(plan.price),
                )
            )
        }
    }

    fun handleSupport() {
        navController.navigate(StoicRoute.Intercom.Messenger.path)
    }

    /**
     * Records the pay-later event, then makes the main screen the navigation root.
     */
    fun handlePayLater() {
        Avo.chooseYourPortfolioPlanPayLaterClick()
        navController.setRoot(StoicRoute.MainScreen.path)
    }

    /**
     * A null term counts as not max tier.
     */
    fun isMaxTier(termsState: PlanTermsState?) = termsState?.isMaxTier ?: false

    fun isYearlyTier(termsState: PlanTermsState) = !termsState.isMonthly

    fun yearTabClicked() {
        Avo.chooseYourPortfolioPlanYearClick()
    }

    fun monthTabClicked() {
        Avo.chooseYourPortfolioPlanMonthClick()
    }

    /**
     * Clears only the sheet and keeps the loaded plans. Like handlePay, it needs plans to be
     * Content.
     */
    fun closeBottomSheet() {
        plans = LoadState.Content(
            (plans as LoadState.Content<PlansState>).data.copy(sheetState = null)

        )
    }
}

/**
 * Maps a tier to its icon by its position in planIds. Any name outside the first three entries
 * gets no icon.
 */
private fun getPlanIcon(planIds : List<String>, planName: String): Int? = when (planName) {
    planIds[0] -> R.drawable.ic_plan_name_starter
    planIds[1] -> R.drawable.ic_plan_name_plus
    planIds[2] -> R.drawable.ic_plan_name_pro
    else -> null
}
