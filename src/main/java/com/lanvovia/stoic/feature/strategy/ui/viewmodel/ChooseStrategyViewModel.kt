/*
 * Builds the strategy-selection screen's card list and handles the screen's user actions. At
 * construction it starts fetching accounts, strategies and payments, then combines their task
 * results into cards stored in allStrategiesCards. setupFilteredStrategies derives
 * filteredStrategies, the list the UI reads, from those cards and the selected filter. Survey
 * results later flag one card as isForYou, and an optional plan label follows payments and
 * accounts. User actions log Avo analytics events and navigate through StoicNavController, and
 * every coroutine runs in viewModelScope.
 */
package com.lanvovia.stoic.feature.strategy.ui.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.model.TaskResult
import com.lanvovia.stoic.core.domain.api.model.TaskState
import com.lanvovia.stoic.core.logger.api.logi
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.utils.AnalyticViewModel
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformRepository
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.finances.domain.FinancesModel
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentsEntity
import com.lanvovia.stoic.feature.finances.domain.entity.SubscriptionStatus
import com.lanvovia.stoic.feature.finances.domain.entity.isRunningPlan
import com.lanvovia.stoic.feature.intercom.api.IntercomArticle
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Strategy
import com.lanvovia.stoic.feature.multiaccount.domain.entity.TradingStrategy
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.lanvovia.stoic.feature.multiaccount.navigator.AccountIntegrationStep
import com.lanvovia.stoic.feature.multiaccount.navigator.navigateNextAccountIntegration
import com.lanvovia.stoic.feature.strategy.ui.R
import com.lanvovia.stoic.feature.strategy.ui.screen.Filters
import com.lanvovia.stoic.feature.survey.domain.SurveyRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * backAction decides whether handleBack pops the back stack. actionType decides whether the plan
 * label starts as ChoosePlan and whether setupPlanLabel ever runs.
 */
class ChooseStrategyViewModel(
    private val multiaccountModel: MultiaccountModel,
    private val strategiesModel: StrategiesModel,
    private val navController: StoicNavController,
    private val financesModel: FinancesModel,
    private val abPlatformRepository: ABPlatformRepository,
    private val surveyRepository: SurveyRepository,
    val backAction: BackAction = BackAction.NavigateBack,
    val actionType: ActionType = ActionType.Support,
) : ViewModel(), AnalyticViewModel {

    /**
     * With None, handleBack does nothing, so the screen can't be left through its back action.
     */
    enum class BackAction { NavigateBack, None }
    enum class ActionType { CurrentPlan, Support }
    /**
     * handleCurrentPlan reads this label: None does nothing, ChoosePlan opens the plan selector,
     * and CurrentPlan opens finances.
     */
    sealed class PlanLabel {
        data object None : PlanLabel()
        data object ChoosePlan : PlanLabel()
        data class CurrentPlan(val name: String) : PlanLabel()
    }

    /**
     * Holds every card not hidden by the paid-and-connected rule. loadSurveyResult rewrites it in
     * place to set isForYou and reorder it.
     */
    val allStrategiesCards = MutableStateFlow<List<StrategyCardState>>(emptyList())
    /**
     * The list shown on screen. Only setupFilteredStrategies assigns it.
     */
    var filteredStrategies = MutableStateFlow<List<StrategyCardState>>(emptyList())

    /**
     * Follows the accounts fetch task: it is true only while that task's state is Running.
     */
    var isScreenLoading by mutableStateOf(false)
        private set

    var showQuizeBanner by mutableStateOf(false)
        private set

    /**
     * Null means no filter is active. handleSelectFilter toggles it.
     */
    var selectedFilter by mutableStateOf<Filters?>(null)
        private set

    /**
     * Starts as ChoosePlan or None depending on actionType. Only setupPlanLabel changes it
     * afterwards, and that runs only for ActionType.CurrentPlan.
     */
    val currentPlanLabel = MutableStateFlow<PlanLabel>(
        if (actionType == ActionType.CurrentPlan) PlanLabel.ChoosePlan else PlanLabel.None
    )

    /**
     * The fetches start before setupStrategies subscribes to their results. loadSurveyResult waits
     * until the first non-empty card list exists before it starts.
     */
    init {
        fetchAccounts(skipCache = false)
        fetchStrategies(skipCache = false)
        if (actionType == ActionType.CurrentPlan) {
            setupPlanLabel()
        }
        fetchPlan(skipCache = false)
        setupStrategies()
        loadSurveyResult()
    }

    /**
     * Returns null when no strategy has that id.
     */
    suspend fun strategyName(strategyId: Long): String? {
        return getStrategy(strategyId)?.name
    }

    /**
     * Takes only the first emission of the strategies flow and searches it by id. It suspends
     * until that first emission arrives.
     */
    suspend fun getStrategy(strategyId: Long): Strategy? {
        return strategiesModel.strategies.map { it.firstOrNull { strategy -> strategy.id == strategyId } }
            .first()
    }

    /**
     * Recomputes the label on every emission of either flow. Payments that are null are filtered
     * out, and a payment with no plan leaves the label unchanged.
     */
    private fun setupPlanLabel() {
        viewModelScope.launch {
            combine(
                financesModel.repository.payments.filterNotNull(),
                multiaccountModel.accountRepository.accounts
            ) { paymentEntity, accounts ->
                val plan = paymentEntity.plan ?: return@combine
                // Pending or Terminated always gives ChoosePlan, whether or not any account has
                // API keys. Only after that does a running plan give CurrentPlan with the plan
                // name. For example, Pending with a running plan still yields ChoosePlan.
                currentPlanLabel.value = when {
                    paymentEntity.subscriptionStatus == SubscriptionStatus.Pending && accounts.none { it.isApiKeysConnected } -> PlanLabel.ChoosePlan
                    paymentEntity.subscriptionStatus == SubscriptionStatus.Terminated && accounts.none { it.isApiKeysConnected } -> PlanLabel.ChoosePlan
                    paymentEntity.subscriptionStatus == SubscriptionStatus.Pending && accounts.any { it.isApiKeysConnected } -> PlanLabel.ChoosePlan
                    paymentEntity.subscriptionStatus == SubscriptionStatus.Terminated && accounts.any { it.isApiKeysConnected } -> PlanLabel.ChoosePlan
                    paymentEntity.isRunningPlan() -> PlanLabel.CurrentPlan(plan.name)
                    else -> PlanLabel.ChoosePlan
                }
            }.collect()
        }
    }

    /**
     * The fetch runs in viewModelScope and is cancelled together with the ViewModel.
     */
    private fun fetchPlan(skipCache: Boolean) {
        viewModelScope.launch {
            financesModel.fetchPayments(skipCache)
        }
    }

    override fun trackScreenOpened() {
        Avo.chooseTheStrategyShow()
    }

    /**
     * The result isn't read here. setupStrategies observes it through fetchAllAccountsTaskFlow.
     */
    private fun fetchAccounts(skipCache: Boolean) {
        multiaccountModel.fetchAllAccounts(skipCache)
    }

    private fun fetchStrategies(skipCache: Boolean) {
        strategiesModel.fetchStrategies(skipCache)
    }

    /**
     * Starts two collectors: one drives the loading flag, the other rebuilds the cards.
     */
    private fun setupStrategies() {
        multiaccountModel
            .fetchAllAccountsTaskFlow
            .state
            .onEach { state ->
                isScreenLoading = state == TaskState.Running
            }
            .launchIn(viewModelScope)

        // combine emits only after each of the three result flows has emitted at least once. After
        // that, any change rebuilds the cards.
        combine(
            multiaccountModel.fetchAllAccountsTaskFlow.result,
            strategiesModel.fetchStrategiesExecutorFlow.result,
            financesModel.fetchPaymentsFlow.result
        ) { accountsResult, strategiesResult, paymentsResult ->
            if (accountsResult !is TaskResult.Success || strategiesResult !is TaskResult.Success) {
                // Cards need both accounts and strategies. Until both have succeeded, nothing
                // changes.
                return@combine
            }
            // A failed payments fetch still shows cards, treated as unpaid. TaskResult.None means
            // payments haven't resolved yet, so the update waits.
            val payments = when (paymentsResult) {
                is TaskResult.Failure -> null
                TaskResult.None -> return@combine
                is TaskResult.Success -> paymentsResult.value
            }

            setupStrategiesCards(accountsResult.value, strategiesResult.value, payments)
        }.launchIn(viewModelScope)

    }

    private fun setupStrategiesCards(
        userAccounts: List<UserAccount>,
        strategies: List<Strategy>,
        payments: PaymentsEntity?
    ) {
        // Without payments the user counts as unpaid.
        val isPaid = payments?.isRunningPlan() ?: false

        // A strategy counts as connected when its account has API keys and, for a partial account,
        // is also allocated. A partial account with keys but no allocation doesn't count.
        val alreadyConnectedStrats =
            userAccounts.filter { it.isApiKeysConnected && (if (it.partial) it.isAllocated else true) }
                .map { it.strategy.id }

        logi { "isPaid = $isPaid, alreadyConnectedStrats = $alreadyConnectedStrats" }

        allStrategiesCards.value = strategies
            .filter { strategyCardState ->
                val isAlreadyConnected = alreadyConnectedStrats.contains(strategyCardState.id)
                // A card is hidden only when its strategy is connected and the plan is running. A
                // connected user without a paid plan still sees the card.
                when {
                    isAlreadyConnected && isPaid -> false
                    else -> true
                }
            }
            .map { strategy ->
                val userAccount =
                    userAccounts.firstOrNull { account -> account.strategy.id == strategy.id }

                // Only these seven exchanges get an icon, and other ids are dropped.
                // supportedExchanges below still maps every exchange id through Exchange.fromId.
                val exchanges = strategy.exchanges.mapNotNull {
                    when (it.id) {
                        Exchange.Binance.id -> Exchange.Binance to R.drawable.ic_binance_small
                        Exchange.BinanceUs.id -> Exchange.BinanceUs to R.drawable.ic_binance_us_small
                        Exchange.Coinbase.id -> Exchange.Coinbase to R.drawable.ic_coinbase_small
                        Exchange.Kucoin.id -> Exchange.Kucoin to R.drawable.ic_kucoin_small
                        Exchange.CryptoCom.id -> Exchange.CryptoCom to R.drawable.ic_cryptocom_small
                        Exchange.OKX.id -> Exchange.OKX to R.drawable.ic_okx_small
                        Exchange.ByBit.id -> Exchange.ByBit to R.drawable.ic_bybit_small
                        else -> null
                    }
                }
                // The card is marked unfinished when the user has an account for this strategy and
                // any step is missing. After the loop, sortedByDescending moves those cards to the
                // top and keeps the original order within each group.
                StrategyCardState(

                    id = strategy.id,
                    name = strategy.name,
                    subtitle = strategy.subTitle,
                    shortDescription = strategy.shortDescription,
                    type = strategy.sections,
                    avaialbleExchangesIcons = exchanges,
                    isStartedButNotFinished = userAccount != null &&
                            when {
                                // Missing API keys always means unfinished.
                                userAccount.isApiKeysConnected.not() -> true
                                // Even with keys connected, an unpaid plan keeps the card
                                // unfinished.
                                isPaid.not() -> true
                                // A partial account also needs allocation to count as finished.
                                userAccount.partial && userAccount.isAllocated.not() -> true
                                else -> false
                            },
                    infoChartUrlSmall = strategy.smallInfoChartUrl,
                    infoChartUrlBig = strategy.bigInfoChartUrl,
                    supportedExchanges = strategy.exchanges.map { Exchange.fromId(it.id) },
                    riskLevel = strategy.riskLevel
                )
            }
            .sortedByDescending { it.isStartedButNotFinished }

        // Every rebuild of the cards refreshes the displayed list with the current filter.
        setupFilteredStrategies()

    }

    /**
     * Pops the back stack only when backAction is NavigateBack.
     */
    fun handleBack() {
        when (backAction) {
            BackAction.NavigateBack -> navController.popBackStack()
            BackAction.None -> Unit
        }
    }

    fun handleSupport() {
        navController.navigate(StoicRoute.Intercom.Messenger.path)
    }

    /**
     * Logs the submit event with the strategy name, which may be null.
     */
    fun continueStrategyConnection(strategyId: Long) {
        viewModelScope.launch {
            Avo.chooseTheStrategySubmit(strategyName(strategyId))
            // Awaits the account fetch, then finds the account for this strategy. accountId is
            // null when the user has none, and the helper then picks the next step from that and
            // the passed repositories.
            val accountId = multiaccountModel.fetchAllAccounts(false).await()
                ?.find { it.strategy.id == strategyId }
                ?.id

            navigateNextAccountIntegration(
                navController,
                accountId,
                AccountIntegrationStep.StartStrategy(
                    strategyId = strategyId
                ),
                financesModel.repository,
                multiaccountModel.accountRepository,
                abPlatformRepository,
            )
        }
    }

    /**
     * Opens a help article for the strategy: first one taken from its intercom_link, otherwise a
     * fixed article for a known strategy.
     */
    fun showStrategyDetails(strategyId: Long) {
        viewModelScope.launch {
            // The article id is the run of digits at the start of the text after the last '/'. For
            // example, "123-name" gives "123". A blank result falls through to the fixed mapping.
            getStrategy(strategyId)?.info?.intercom_link?.let {
                it.substringAfterLast("/")
                    .takeWhile { it.isDigit() }
            }?.takeIf { it.isNotBlank() }?.let {
                navController.navigate(StoicRoute.Intercom.Article(it).path)
            } ?: when (strategyId) {
                TradingStrategy.FixedIncome.id -> {
                    navController.navigate(StoicRoute.Intercom.Article(IntercomArticle.FixedIncomeInDetails.id).path)
                }

                TradingStrategy.LongOnly.id -> {
                    navController.navigate(StoicRoute.Intercom.Article(IntercomArticle.LongOnlyInDetails.id).path)
                }

                TradingStrategy.MimiMeta.id -> {
                    navController.navigate(StoicRoute.Intercom.Article(IntercomArticle.MiniMetaInDetails.id).path)
                }

                TradingStrategy.MetaLongOnly.id -> {
                    navController.navigate(StoicRoute.Intercom.Article(IntercomArticle.MetaLongOnlyInDetails.id).path)
                }

                else -> TradingStrategy.Unknow.id
            }
        }
    }

    /**
     * The destination depends on the label's current value at the moment of the call.
     */
    fun handleCurrentPlan() {
        when (val data = currentPlanLabel.value) {
            is PlanLabel.CurrentPlan -> navController.navigate(StoicRoute.Finances.path)
            PlanLabel.ChoosePlan -> navController.navigate(StoicRoute.Payment.PlanSelector.path)
            PlanLabel.None -> Unit
        }
    }

    /**
     * The banner is hidden only after setDontShowSurvey returns.
     */
    fun handleCloseQuizeBanner() {
        Avo.strategiesCloseSurveyClick()
        viewModelScope.launch {
            surveyRepository.setDontShowSurvey()
            showQuizeBanner = false
        }
    }

    /**
     * Keeps the survey banner and the isForYou mark in step with the survey result, the hidden
     * flag and the accounts.
     */
    private fun loadSurveyResult() {
        viewModelScope.launch {
            // Waits for the first non-empty card list, so the survey mark has cards to apply to.
            allStrategiesCards.first { it.isNotEmpty() }

            // The banner shows only when there is no survey result, the survey isn't hidden, and
            // the user has no accounts.
            combine(

                surveyRepository.surveyResult,
                surveyRepository.isSurveyHidden(),
                multiaccountModel.accountRepository.accounts
            ) { surveyResult, isDontShow, accounts ->
                showQuizeBanner = surveyResult == null && !isDontShow && accounts.isEmpty()

                // Marks the card whose id equals the survey result and moves it to the front,
                // keeping the order of the other cards. This repeats on every emission, so the
                // mark survives later emissions.
                surveyResult?.let { surveyResult ->
                    allStrategiesCards.value = allStrategiesCards.value
                        .map {
                            if (it.id == surveyResult) it.copy(isForYou = true) else it
                        }
                        .sortedByDescending { it.isForYou }
                }
            }.collect()
        }
    }

    /**
     * Sends one analytics event per filter: exchange filters pass an exchange, and risk filters
     * pass a risk tolerance.
     */
    fun handleSelectFilter(newFilter: Filters) {
        when (newFilter) {
            Filters.BINANCE -> Avo.chooseTheStrategyFilter(exchange = Avo.Exchange.BINANCE_GLOBAL, riskTolerance = null)
            Filters.COINBASE -> Avo.chooseTheStrategyFilter(exchange = Avo.Exchange.COINBASE, riskTolerance = null)
            Filters.BINANCE_US -> Avo.chooseTheStrategyFilter(
                exchange = Avo.Exchange.BINANCE_US,
                riskTolerance = null
            )

            Filters.KUCOIN -> Avo.chooseTheStrategyFilter(exchange = Avo.Exchange.KUCOIN, riskTolerance = null)
            Filters.CRYPTOCOM -> Avo.chooseTheStrategyFilter(exchange = Avo.Exchange.CRYPTOCOM, riskTolerance = null)
            Filters.OKX -> Avo.chooseTheStrategyFilter(exchange = Avo.Exchange.OKX, riskTolerance = null)
            Filters.BYBIT -> Avo.chooseTheStrategyFilter(exchange = Avo.Exchange.BYBIT, riskTolerance = null)
            Filters.LOW_RISK -> Avo.chooseTheStrategyFilter(exchange = null, riskTolerance = Avo.RiskTolerance.LOW)
            Filters.MEDIUM_RISK -> Avo.chooseTheStrategyFilter(exchange = null, riskTolerance = Avo.RiskTolerance.MEDIUM)
            Filters.HIGH_RISK -> Avo.chooseTheStrategyFilter(exchange = null, riskTolerance = Avo.RiskTolerance.HIGH)
        }

        // Selecting the active filter again clears it, and any other filter replaces it.
        selectedFilter = if (selectedFilter == newFilter) null else newFilter
        setupFilteredStrategies()
    }

    /**
     * With a filter, keeps matching cards in the order of allStrategiesCards. Without one, shows
     * all cards in a fixed strategy order.
     */
    private fun setupFilteredStrategies() {
        selectedFilter?.let { filter ->
            filteredStrategies.value = allStrategiesCards.value.filter { strategy ->

                when (filter) {
                    Filters.BINANCE -> Exchange.Binance in strategy.supportedExchanges
                    Filters.COINBASE -> Exchange.Coinbase in strategy.supportedExchanges
                    Filters.BINANCE_US -> Exchange.BinanceUs in strategy.supportedExchanges
                    Filters.KUCOIN -> Exchange.Kucoin in strategy.supportedExchanges
                    Filters.CRYPTOCOM -> Exchange.CryptoCom in strategy.supportedExchanges
                    Filters.OKX -> Exchange.OKX in strategy.supportedExchanges
                    Filters.BYBIT -> Exchange.ByBit in strategy.supportedExchanges
                    // riskLevel must equal these phrases exactly, ignoring case only.
                    Filters.LOW_RISK -> strategy.riskLevel.equals("low risk", ignoreCase = true)
                    Filters.MEDIUM_RISK -> strategy.riskLevel.equals("medium risk", ignoreCase = true)
                    Filters.HIGH_RISK -> strategy.riskLevel.equals("high risk", ignoreCase = true)
                }

            }
                // Only the first matching card is marked as "for you"
                .mapIndexed { index, strategy ->
                    strategy.copy(isForYou = index == 0)
                }
        }

            ?: run {
                // Ranks four known strategies 0 to 3, and all others rank 4 and keep their
                // relative order. Every isForYou flag is cleared, so no card is marked while no
                // filter is active.
                filteredStrategies.value = allStrategiesCards.value
                    .sortedBy { strategy ->
                        when (strategy.id) {
                            TradingStrategy.MetaLongOnly.id -> 0
                            TradingStrategy.MimiMeta.id -> 1
                            TradingStrategy.FixedIncome.id -> 2
                            TradingStrategy.LongOnly.id -> 3
                            else -> 4
                        }
                    }
                    .map {
                        it.copy(isForYou = false)
                    }
            }
    }
}
