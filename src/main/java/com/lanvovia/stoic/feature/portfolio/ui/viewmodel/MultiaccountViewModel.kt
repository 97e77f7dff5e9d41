/*
 * Drives a multi-account portfolio summary screen. On first attach it starts fetching accounts,
 * aggregated returns and informers, then starts two long-lived `combine` pipelines that watch the
 * task-result flows of the account, strategy and informer models. One pipeline turns finished
 * fetches into the aggregated returns chart, the "add new strategy" flag and the error banner. The
 * other builds one strategy card per connected account. Both pipelines read the latest repository
 * data with `first()` and the period chosen by `returnsPeriodIndex` in view state, so a period
 * change must update that index before it refetches. Screen intents navigate, send Avo analytics
 * events, switch the chart period, refresh everything and dismiss the integration dialog.
 */
package com.lanvovia.stoic.feature.portfolio.ui.viewmodel

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.lanvovia.stoic.core.banners.getDataLoadingErrorError
import com.lanvovia.stoic.core.banners.toTradingStrategyBannerState
import com.lanvovia.stoic.core.basescreen.BaseViewModel
import com.lanvovia.stoic.core.basescreen.BaseViewModel.IntentBinder
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.charts.chartNoDataColor
import com.lanvovia.stoic.core.charts.chartPositiveLineColor
import com.lanvovia.stoic.core.charts.utils.PortfolioParserHelper
import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.core.domain.api.model.TaskResult
import com.lanvovia.stoic.core.logger.api.logw
import com.lanvovia.stoic.core.money.stoicFormat
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.deeplink.processor.getStoicRouteFromDeeplink
import com.lanvovia.stoic.feature.informers.domain.InformerLevel
import com.lanvovia.stoic.feature.informers.domain.InformersContainer
import com.lanvovia.stoic.feature.informers.domain.InformersModel
import com.lanvovia.stoic.feature.informers.domain.InformersRepository
import com.lanvovia.stoic.feature.informers.domain.getTopInformer
import com.lanvovia.stoic.feature.multiaccount.domain.GetReturnsPeriodType
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesModel
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountStatusHolder
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ReturnsEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccountsMetadata
import com.lanvovia.stoic.feature.portfolio.ui.screen.MultistrategyScreen.ViewEvents
import com.lanvovia.stoic.feature.portfolio.ui.screen.MultistrategyScreen.ViewIntents
import com.lanvovia.stoic.feature.portfolio.ui.viewmodel.MultistrategyViewState.Returns
import com.lanvovia.stoic.feature.portfolio.ui.viewmodel.MultistrategyViewState.ReturnsChartPoint
import com.lanvovia.stoic.feature.portfolio.ui.viewmodel.MultistrategyViewState.StrategyCard
import com.lanvovia.stoic.feature.portfolio.ui.viewmodel.MultistrategyViewState.StrategyCards
import com.github.michaelbull.result.Ok
import de.palm.composestateevents.consumed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * Starts from a default `MultistrategyViewState`. All coroutines below run in `viewModelScope`, so
 * the collectors and fetch jobs stop when the view model is cleared.
 */
class MultiaccountViewModel(
    private val navController: StoicNavController,
    private val multiaccountModel: MultiaccountModel,
    private val strategiesModel: StrategiesModel,
    private val statusHolder: UserAccountStatusHolder,
    private val informersRepository: InformersRepository,
    private val informersModel: InformersModel,
) : BaseViewModel<MultistrategyViewState, ViewIntents, ViewEvents>(MultistrategyViewState()) {

    /**
     * Used only to turn the datetimes of a returns history into the period label shown above a
     * chart.
     */
    private val portfolioParser = PortfolioParserHelper()

    /**
     * Null lists are dropped, so `first()` and `firstOrNull()` on this flow wait until some
     * non-null account list exists. Equal consecutive lists are not emitted again.
     */
    private val allAccountsFlow: Flow<List<UserAccount>> =
        multiaccountModel.accountRepository.accounts.filterNotNull().distinctUntilChanged()

    /**
     * Metadata holds returns per account and aggregated returns, each keyed by period type. The
     * pipelines pick the entry for the current period from it.
     */
    private val accountsMetadataFlow: Flow<UserAccountsMetadata> =
        multiaccountModel.accountRepository.accountsMetadata.distinctUntilChanged()

    override fun trackScreenOpened() {
        Avo.portfolioSummaryShow()
    }

    /**
     * Runs once per view model. The fetches are started before the two collectors are launched,
     * and the collectors keep running for the life of `viewModelScope`.
     */
    override fun onFirstAttach() {
        loadAccountData()
        setupReturnsState()
        setupStrategyCard()
    }

    /**
     * `skipCache` is false on first load and true on pull-to-refresh. Aggregated returns are
     * requested here and again in `fetchAccounts` once accounts arrive, so one load asks for them
     * twice.
     */
    private fun loadAccountData(skipCache: Boolean = false) {
        fetchAccounts(skipCache)
        fetchAggregatedReturns(skipCache, viewStateFlow.value.returnsPeriodIndex)
        loadInformers(skipCache)
    }

    /**
     * Only an `Ok` result touches state, so a failed request leaves the current banner in place.
     * An `Ok` result with no top informer clears the banner. The display analytics event fires
     * only when a banner is actually set.
     */
    private fun loadInformers(skipCache: Boolean) {
        viewModelScope.launch {
            val result = informersRepository.getInformers(null, skipCache)
            if (result is Ok) {
                val top = result.value.informers.getTopInformer()
                val state = updateState {
                    copy(informerState = top?.toTradingStrategyBannerState())
                }
                state.informerState?.let {
                    Avo.portfolioSummaryBannerDisplay(
                        it.type.name,
                        it.level.name,
                        it.title
                    )
                }
            }
        }
    }

    /**
     * Converts the tab index to a period type through `CHART_PERIODS_SORTED`; for example, index 2
     * gives `Month`. An index outside 0..4 throws.
     */
    private fun fetchAggregatedReturns(skipCache: Boolean, periodIndex: Int) {
        multiaccountModel.fetchReturnsAggregated(skipCache, CHART_PERIODS_SORTED[periodIndex].first)
    }

    /**
     * Same index-to-period mapping as the aggregated fetch, but it requests returns for every
     * account separately. Those results feed the strategy cards.
     */
    private fun fetchEachAccountReturns(skipCache: Boolean, periodIndex: Int) {
        multiaccountModel.fetchReturnsOfAllAccounts(
            skipCache,
            CHART_PERIODS_SORTED[periodIndex].first
        )
    }

    /**
     * Waits for the account list before fetching anything that depends on account ids. On a null
     * or empty list, no per-account informers, per-account returns or strategies are requested.
     * The period index is read after the await, so a tab change made meanwhile is respected.
     */
    private fun fetchAccounts(skipCache: Boolean) {
        viewModelScope.launch {
            val response = multiaccountModel.fetchAllAccounts(skipCache).await()
            if (!response.isNullOrEmpty()) {
                val ids = response.map { it.id }
                informersModel.fetchInformersOfAllAccounts(skipCache, ids)
                fetchAggregatedReturns(skipCache, viewStateFlow.value.returnsPeriodIndex)
                fetchEachAccountReturns(skipCache, viewStateFlow.value.returnsPeriodIndex)
                fetchStrategies(skipCache)
            }
        }
    }

    private fun fetchStrategies(skipCache: Boolean) {
        strategiesModel.fetchStrategies(skipCache)
    }

    /**
     * The refreshing flag set here is cleared in `setupReturnsState` once none of its three
     * tracked results is `None`.
     */
    private fun refreshData() {
        updateState { copy(isScreenRefreshing = true) }
        loadAccountData(true)
    }

    /**
     * Re-runs on every emission from the accounts, all-returns and account-informers tasks. Cards
     * are rebuilt only when all three are `Success`; otherwise the previous cards stay on screen.
     */
    private fun setupStrategyCard() {
        combine(
            multiaccountModel.fetchAllAccountsTaskFlow.result,
            multiaccountModel.fetchAllReturnsTaskFlow.result,
            informersModel.fetchInformersOfAccountsTaskFlow.result
        ) { result1, result2, result3 ->

            val res = listOf(result1, result2, result3)

            if (res.all { it is TaskResult.Success }) {
                val accounts = allAccountsFlow.first()
                val accountsMetadata = accountsMetadataFlow.first()
                // Informer entries with a null key are dropped, so the `!!` cannot fail. What
                // remains is keyed by account id for card lookup.
                val accountsInformers = informersRepository.state.first().filterKeys { it != null }.mapKeys { it.key!! }
                val period = CHART_PERIODS_SORTED[viewStateFlow.value.returnsPeriodIndex].first

                // Example: returns `{"a": {Day: r1, Week: r2}}` with period `Week` gives `{"a":
                // r2}`. An account with no entry for that period maps to null.
                val allReturns: Map<String, ReturnsEntity?> =
                    accountsMetadata.returns.mapValues { it.value[period] }

                val cards = buildStrategyCardsState(accounts, accountsInformers, allReturns)

                updateState {
                    copy(strategyCards = cards)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Builds the aggregated chart, the new-strategy flag and the error banner from the accounts,
     * aggregated-returns and strategies tasks.
     */
    private fun setupReturnsState() {
        combine(
            multiaccountModel.fetchAllAccountsTaskFlow.result,
            multiaccountModel.fetchReturnsAggregatedTaskFlow.result,
            strategiesModel.fetchStrategiesExecutorFlow.result
        ) { accountsRes, aggregatedRes, strategiesRes ->

            // Invariant: isRefreshing should be false when all of fetching is done
            val isAllNone =
                listOf(accountsRes, strategiesRes, aggregatedRes).any { it is TaskResult.None }
            // `isAllNone` is true when any of the three results is still `None`. The spinner
            // therefore stops only after every tracked task has produced a result, even a failure.
            if (!isAllNone) {
                updateState { copy(isScreenRefreshing = false) }
            }


            // The summary is built only when every task has left `None` and accounts succeeded. In
            // every other case the lambda exits early, showing the load error banner only when the
            // accounts fetch failed.
            if (isAllNone || accountsRes !is TaskResult.Success) {
                if (accountsRes is TaskResult.Failure) {
                    // The error banner appears only when there are no cards to show: either the
                    // placeholder or an empty card map. Existing cards stay visible without a
                    // banner.
                    if (viewStateFlow.value.strategyCards is StrategyCards.Placeholder || viewStateFlow.value.strategyCards.cards.isEmpty())
                        updateState {
                            copy(loadDataErrorBannerState = getDataLoadingErrorError())
                        }

                }
                if (aggregatedRes is TaskResult.Failure) {
                }
                return@combine Unit
            }

            // These `first()` calls suspend until each repository flow has a value. This is why
            // they run only after the task checks above.
            val accounts = allAccountsFlow.first()
            val accountsMetadata = accountsMetadataFlow.first()
            val strategies = strategiesModel.strategies.first()

            val period = CHART_PERIODS_SORTED[viewStateFlow.value.returnsPeriodIndex].first

            val aggregatedReturns = accountsMetadata.aggregatedReturns[period]
            // The aggregated chart line uses the positive colour when at least one account has
            // started trading.
            val hasAnyActiveAccount = accounts.any { it.isTradingStarted }

            val aggregatedState = aggregatedReturns?.let {
                buildReturnsState(
                    returns = it,
                    hasTradingProblem = false,
                    isTradingStarted = hasAnyActiveAccount,
                    divBigMoney = false,
                )
            } ?: Returns.Placeholder

            // A set difference of all strategy ids minus the ids already used by accounts.
            // Example: strategies {s1, s2} and accounts using {s1} leave {s2}, so the flag is
            // true.
            val hasNewStrategies = (strategies.map { it.id }
                .toSet() - accounts.map { it.strategy.id }.toSet()).isNotEmpty()

            // A successful build also clears any earlier load error banner.
            updateState {
                copy(
                    returns = aggregatedState,
                    showAddNewStrategy = hasNewStrategies,
                    loadDataErrorBannerState = null
                )
            }

        }.launchIn(viewModelScope)
    }

    /**
     * The card is marked as integrating under the same partial-and-unallocated rule that
     * `openAccountScreen` uses to route to allocation. A top informer at `Error` level marks a
     * problem and greys the chart line.
     */
    private fun buildStategyCardState(
        account: UserAccount,
        returns: ReturnsEntity?,
        informers: InformersContainer?,
    ): StrategyCard {
        val topInformerLevel = informers?.informers?.getTopInformer()?.level
        val hasTradingProblem = topInformerLevel == InformerLevel.Error
        val hasAllocationWarning = account.partial && !account.isAllocated

        // Missing returns produce an empty `Data` state in the no-data colour rather than a
        // placeholder, so such a card is drawn as empty instead of loading.
        val returnsState = returns?.let {
            buildReturnsState(
                returns = it,
                hasTradingProblem = hasTradingProblem,
                isTradingStarted = account.isTradingStarted,
                divBigMoney = true,
            )
        } ?: Returns.Data(
            period = "",
            balance = "",
            chartColor = { MaterialTheme.colors.chartNoDataColor },
            returnsChartData = emptyList()
        )

        return StrategyCard(
            name = account.strategyName,
            returnsState = returnsState,
            hasProblem = hasTradingProblem,
            isIntegrating = hasAllocationWarning
        )
    }

    /**
     * Only accounts with connected API keys get cards. Sorting descending on a Boolean puts cards
     * with a problem first, and the stable sort keeps account order within each group. `toMap`
     * keeps that order, keyed by account id.
     */
    private fun buildStrategyCardsState(
        accounts: List<UserAccount>,
        accountsInformers: Map<String, InformersContainer?>,
        allReturns: Map<String, ReturnsEntity?>,
    ) = StrategyCards.Data(
        cards = accounts
            .filter { it.isApiKeysConnected }
            .map {
                it.id to buildStategyCardState(
                    account = it,
                    returns = allReturns[it.id],
                    informers = accountsInformers[it.id]
                )
            }
            .sortedByDescending { it.second.hasProblem }
            .toMap()
    )

    /**
     * With `divBigMoney`, balances above 1,000,000 are divided by 1000 and given a "K" suffix.
     * Balances above 10,000 are truncated to whole units, so 12,345.67 shows as 12345. The
     * comparisons are strict, so exactly 1,000,000 takes the truncation branch. Without
     * `divBigMoney`, the default format is used.
     */
    private fun buildReturnsState(
        returns: ReturnsEntity,
        hasTradingProblem: Boolean,
        isTradingStarted: Boolean,
        divBigMoney: Boolean,
    ) = Returns.Data(
        period = portfolioParser.getForrmattedPeriod(returns.history.map { it.datetime })
            .orEmpty(),
        balance = returns.balance?.let {
            when {
                divBigMoney && it > ONE_MILLION_BUKS -> it.div(1000, 2).stoicFormat("K", false, false)
                divBigMoney && it > TEN_THOUSAND_BUKS -> it.copy(value = it.value.truncate(0))
                    .stoicFormat(null, false, false)
                else ->
                    it.stoicFormat()
            }
        }.orEmpty(),
        chartColor = getChartLineColor(hasTradingProblem, isTradingStarted),
        returnsChartData = returns.history.mapIndexedNotNull { index, point ->
            point.value.toFloatOrNull()?.let {
                ReturnsChartPoint(
                    balance = point.balance?.stoicFormat(),
                    x = index.toFloat(),
                    y = it,
                )
            }
        }
    )

    /**
     * Returns a composable lambda so the colour is read from `MaterialTheme` at composition time.
     * A trading problem wins over trading started, and both other cases use the no-data colour.
     */
    private fun getChartLineColor(
        hasTradingProblem: Boolean,
        isTradingStarted: Boolean
    ): @Composable() () -> Color = {
        when {
            hasTradingProblem -> MaterialTheme.colors.chartNoDataColor
            isTradingStarted -> MaterialTheme.colors.chartPositiveLineColor
            else -> MaterialTheme.colors.chartNoDataColor
        }
    }

    override fun IntentBinder<ViewIntents>.bindIntents() {

        // An unknown or not-yet-loaded account id falls through to the account details route. Only
        // a partial account that is not yet allocated is sent to the allocation step.
        bindIntent(ViewIntents::openAccountScreen) { accountId ->
            trackAccountClicked(accountId)
            val accounts = allAccountsFlow.firstOrNull()
            val account = accounts?.find { it.id == accountId }
            if (account != null && account.partial && !account.isAllocated) {
                navController.navigate(
                    StoicRoute.AccountIntegration.Allocation(
                        accountId = account.id
                    ).path
                )
            } else {
                navController.navigate(StoicRoute.AccountDetailsScreen(accountId).path)
            }
        }

        bindIntent(ViewIntents::addNewStrategy) {
            Avo.portfolioSummaryTryNewStrategyClick()
            navController.navigate(StoicRoute.AccountIntegration.StrategySelector.path)
        }

        bindIntent(ViewIntents::informerClicked) {
            Avo.portfolioSummaryBannerClick(
                typeName = it.type.name,
                bannerLevel = it.level.name,
                bannerTitle = it.title
            )
            // A missing link or a link that resolves to no route only logs a warning. The click is
            // still tracked.
            val route = it.link?.let { link -> getStoicRouteFromDeeplink(link) }
            if (route != null) {
                navController.navigate(route.route.path)
            } else {
                logw { "Unable to get screen context from informer link ${it.link}" }
            }
        }

        // Clicking the tab that is already selected does nothing. Otherwise, all returns switch to
        // placeholders so data from the old period is not shown during the refetch. The new index
        // is stored before fetching because both pipelines read it when results arrive.
        bindIntent(ViewIntents::chartIntervalTabClicked) { index ->
            if (viewStateFlow.value.returnsPeriodIndex != index) {
                updateState {
                    copy(
                        returns = Returns.Placeholder,
                        strategyCards = when (val current = strategyCards) {
                            is StrategyCards.Data -> current.copy(cards = current.cards.mapValues {
                                it.value.copy(
                                    returnsState = Returns.Placeholder
                                )
                            })
                            StrategyCards.Placeholder -> strategyCards
                        },
                        returnsPeriodIndex = index
                    )
                }
                fetchAggregatedReturns(skipCache = false, index)
                fetchEachAccountReturns(skipCache = false, index)
                trackPnlClicked(index)
            }
        }

        bindIntent(ViewIntents::refreshData) {
            refreshData()
        }

        // Marks the dialog event as consumed so it is not shown again, then clears the account
        // statuses held for it.
        bindIntent(ViewIntents::consumeAccIntegrationDialog) {
            // drop dialog show event
            updateState { copy(accIntegrationEvent = consumed()) }

            // drop dismissed account status
            statusHolder.removeAllAccountStatuses()
        }

    }

    /**
     * The click event is sent only if the id matches a loaded account, since it reports that
     * account's strategy name.
     */
    private suspend fun trackAccountClicked(accountId: String) {
        val accounts = allAccountsFlow.firstOrNull()
        accounts?.find { it.id == accountId }?.also {
            Avo.portfolioSummaryAccountClick(strategy = it.strategyName)
        }
    }

    /**
     * Picks the Avo chart event matching the selected period and sends it with the user PnL chart
     * type.
     */
    private fun trackPnlClicked(periodIndex: Int) {
        val fn = when (CHART_PERIODS_SORTED[periodIndex].first) {
            GetReturnsPeriodType.Day -> Avo::chartPnl1dClick
            GetReturnsPeriodType.Week -> Avo::chartPnl7dClick
            GetReturnsPeriodType.Month -> Avo::chartPnl30dClick
            GetReturnsPeriodType.Year -> Avo::chartPnl1yClick
            GetReturnsPeriodType.All -> Avo::chartPnlAllTimeClick
        }
        fn(Avo.ChartType.USER_PNL, null)
    }

    companion object {
        /**
         * The list order defines the meaning of `returnsPeriodIndex`: 0 is `Day`, 1 `Week`, 2
         * `Month`, 3 `Year` and 4 `All`. The second element is the tab label.
         */
        internal val CHART_PERIODS_SORTED = listOf(
            GetReturnsPeriodType.Day to "1D",
            GetReturnsPeriodType.Week to "7D",
            GetReturnsPeriodType.Month to "30D",
            GetReturnsPeriodType.Year to "1Y",
            GetReturnsPeriodType.All to "ALL TIME",
        )

        /**
         * USD thresholds used by `buildReturnsState` to shorten card balances.
         */
        internal val ONE_MILLION_BUKS = Money("1000000", Currency.USD)
        internal val TEN_THOUSAND_BUKS = Money("10000", Currency.USD)
    }
}
