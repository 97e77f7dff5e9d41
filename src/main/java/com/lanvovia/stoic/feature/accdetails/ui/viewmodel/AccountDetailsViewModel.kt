/*
 * Drives the account details screen for one account: it triggers repository fetches, listens to
 * the repositories' account, metadata and payment flows, and turns them into
 * AccountDetailsViewState. Derived flows narrow the shared account list and metadata to this
 * account and the selected returns period, and separate collectors update the toolbar, portfolio
 * donut pages and returns chart. Screen intents move the donut page or period index, refresh data,
 * navigate and report events through Avo. Many handlers await the current account's first
 * emission, so they suspend until the account list contains accountId.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.lanvovia.stoic.core.animation.PlaceholderLabelTextSize
import com.lanvovia.stoic.core.banners.toPortfolioBanner
import com.lanvovia.stoic.core.banners.toTradingStrategyBannerState
import com.lanvovia.stoic.core.basescreen.BaseViewModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.charts.donut.DonutSection
import com.lanvovia.stoic.core.charts.utils.PortfolioParserHelper
import com.lanvovia.stoic.core.logger.api.logw
import com.lanvovia.stoic.core.money.stoicFormat
import com.lanvovia.stoic.core.money.stoicFormatOrZeroBuks
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.accdetails.ui.R
import com.lanvovia.stoic.feature.accdetails.ui.screen.AccountDetailsScreen
import com.lanvovia.stoic.feature.accdetails.ui.view.TradingStrategyButtonVariant
import com.lanvovia.stoic.feature.accdetails.ui.viewmodel.utils.PortfolioAssetComparator
import com.lanvovia.stoic.feature.accdetails.ui.viewmodel.utils.PortfolioComparator
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.deeplink.processor.getStoicRouteFromDeeplink
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.informers.domain.InformerType
import com.lanvovia.stoic.feature.informers.domain.InformersRepository
import com.lanvovia.stoic.feature.informers.domain.getTopInformer
import com.lanvovia.stoic.feature.multiaccount.domain.GetReturnsPeriodType
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.AssetEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.PortfolioEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ReturnsEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.TradingStrategy
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccountsMetadata
import com.lanvovia.stoic.feature.multiaccount.domain.entity.isLongOnly
import com.lanvovia.stoic.feature.multiaccount.domain.entity.isMetaLongOnly
import com.github.michaelbull.result.onSuccess
import de.palm.composestateevents.consumed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The comparators are constructor parameters with defaults, so the order of portfolio pages and
 * assets can be replaced without changing this class.
 */
class AccountDetailsViewModel(
    internal val accountId: String,
    private val multiaccountRepository: MultiaccountRepository,
    private val userAccountModel: UserAccountModel,
    private val financesRepository: FinancesRepository,
    private val navController: StoicNavController,
    private val informersRepository: InformersRepository,
    private val portfolioComporator: Comparator<IndexedValue<PortfolioEntity>> = PortfolioComparator(),
    private val portfolioAssetComparator: Comparator<AssetEntity> = PortfolioAssetComparator()
) : BaseViewModel<AccountDetailsViewState, AccountDetailsScreen.ViewIntents, AccountDetailsScreen.ViewEvent>(
    AccountDetailsViewState()
) {

    companion object {
        /**
         * The position in this list is the value stored in returnsPeriodIndex, so indexes 0 to 4
         * map to Day through All. Any index outside that range throws wherever it is looked up.
         */
        internal val CHART_PERIODS_SORTED = listOf(
            GetReturnsPeriodType.Day to "1D",
            GetReturnsPeriodType.Week to "7D",
            GetReturnsPeriodType.Month to "30D",
            GetReturnsPeriodType.Year to "1Y",
            GetReturnsPeriodType.All to "ALL TIME"
        )

        /**
         * The text fields hold PlaceholderLabelTextSize values instead of real asset data, and the
         * icon URL is left empty.
         */
        internal val ASSET_PLACEHOLDER = AccountDetailsViewState.AssetItem(
            iconUrl = "",
            color = Color.White,
            name = PlaceholderLabelTextSize.Big.value,
            percent = PlaceholderLabelTextSize.Small.value,
            amount = PlaceholderLabelTextSize.Medium.value,
            amountChange = PlaceholderLabelTextSize.Small.value,
            isChangePositive = true
        )
    }

    /**
     * A single parser instance formats the period titles, portfolio page titles and profitability
     * text for every builder below.
     */
    private val portfolioParser = PortfolioParserHelper()

    /**
     * Null emissions are dropped and equal consecutive lists are suppressed, so downstream
     * collectors only run when the account list actually changes.
     */
    private val allAccountsFlow = multiaccountRepository
        .accounts
        .filterNotNull()
        .distinctUntilChanged()

    /**
     * mapNotNull emits nothing while accountId is absent from the list. Every first() call on this
     * flow or on currentStrategyName therefore waits until the account appears.
     */
    private val currentAccountFlow = allAccountsFlow
        .mapNotNull { accounts -> accounts.firstOrNull { it.id == accountId } }
        .distinctUntilChanged()

    /**
     * Unlike the account flow, null metadata is passed on here. Each consumer decides how to treat
     * it.
     */
    private val accountsMetadataFlow: Flow<UserAccountsMetadata?> = multiaccountRepository
        .accountsMetadata
        .distinctUntilChanged()

    // Returns of this account paired with the currently selected period index
    private val returnsOfThisAccountFlow: Flow<Pair<Map<GetReturnsPeriodType, ReturnsEntity>?, Int>> =
        combine(
            accountsMetadataFlow.map { metadata -> metadata?.returns?.get(accountId) },
            viewStateFlow.map { it.returnsPeriodIndex }.distinctUntilChanged()
        ) { returns, periodIndex -> returns to periodIndex }
            .distinctUntilChanged()

    private val currentStrategy: Flow<TradingStrategy> =
        currentAccountFlow.map { it.strategy }

    private val currentStrategyName: Flow<String> =
        currentAccountFlow.map { it.strategyName }.distinctUntilChanged()

    /**
     * The fetches start before the collectors are set up. Each fetch runs in its own launched
     * coroutine, so the order only decides launch order, not completion order.
     */
    override fun onFirstAttach() {
        fetchAccountData(false)
        fetchPlan(false)
        listenForAccountChanges()
        listenForPlan()
    }

    /**
     * Takes the top banner and the top informer from the container and adds "account_id" to each
     * one's metadata, replacing any existing value for that key. Both are written to the state in
     * one update, so a missing one clears its previous value. Display events are then sent for
     * whatever is now in the state, so one fetch can report both an informer and a portfolio
     * banner. Nothing happens if the repository call does not succeed.
     */
    private fun fetchInformers(skipCache: Boolean = false) {
        viewModelScope.launch {
            informersRepository.getInformers(accountId, skipCache).onSuccess { container ->
                val portfolioBanner = container
                    .banners
                    .getTopInformer()
                    ?.let { it.copy(metadata = it.metadata + ("account_id" to accountId)) }
                val tradingStrategyBanner = container
                    .informers
                    .getTopInformer()
                    ?.let { it.copy(metadata = it.metadata + ("account_id" to accountId)) }
                // updateState returns the updated state, which is read below so the reports match
                // what the screen now holds.
                val state = updateState {
                    copy(
                        portfolioBanner = portfolioBanner?.toPortfolioBanner(),
                        informerState = tradingStrategyBanner?.toTradingStrategyBannerState()
                    )
                }
                if (state.informerState?.type != null) {
                    val informerState = state.informerState!!
                    // Integrating informers get their own event. Every other informer type is
                    // reported as a portfolio banner display.
                    if (informerState.type == InformerType.Integrating) {
                        Avo.strategyIsIntegratingShow(
                            strategyName = currentAccountFlow.first().strategyName
                        )
                    } else {
                        Avo.portfolioBannerDisplay(
                            type = informerState.type.name,
                            level = informerState.level.name,
                            title = informerState.title,
                            strategyName = currentStrategyName.first()
                        )
                    }
                }
                if (state.portfolioBanner != null) {
                    state.portfolioBanner?.let { portfolioBannerState ->
                        Avo.portfolioBannerDisplay(
                            type = portfolioBannerState.type.name,
                            level = portfolioBannerState.level.name,
                            title = portfolioBannerState.title,
                            strategyName = currentStrategyName.first()
                        )
                    }
                }
            }
        }
    }

    override fun BaseViewModel.IntentBinder<AccountDetailsScreen.ViewIntents>.bindIntents() {
        // Pages are clamped at 0, so a left click on the first page keeps index 0 and only reports
        // the click.
        bindIntent(AccountDetailsScreen.ViewIntents::donutLeftClicked) {
            Avo.portfolioPreviousDayClick(currentStrategyName.first())
            updateState {
                copy(currentPortfolioPageIndex = max(0, currentPortfolioPageIndex - 1))
            }
        }
        // Clamped to the last portfolio section. For example, with three sections a click on index
        // 2 leaves it at 2.
        bindIntent(AccountDetailsScreen.ViewIntents::donutRightClicked) {
            Avo.portfolioNextDayClick(currentStrategyName.first())
            updateState {
                copy(
                    currentPortfolioPageIndex = min(
                        portfolioSections.lastIndex,
                        currentPortfolioPageIndex + 1
                    )
                )
            }
        }
        // Clicking the tab that is already selected does nothing: there is no refetch and no
        // tracking. Otherwise the chart is set to Placeholder together with the new index, so the
        // old period's data is not shown while the new one loads. The returns collector may
        // replace the placeholder at once if the metadata already holds that period.
        bindIntent(AccountDetailsScreen.ViewIntents::chartIntervalTabClicked) { index ->
            if (viewStateFlow.value.returnsPeriodIndex == index) return@bindIntent
            updateState {
                copy(
                    returnsPeriodIndex = index,
                    returns = AccountDetailsViewState.Returns.Placeholder
                )
            }
            fetchRetuns(false, index)
            trackPnlClicked(index)
        }
        bindIntent(AccountDetailsScreen.ViewIntents::refreshData) { refreshData() }
        // The event is reported before the link is resolved. A link that yields no route only logs
        // a warning and does not navigate.
        bindIntent(AccountDetailsScreen.ViewIntents::bannerClicked) { bannerState ->
            Avo.portfolioBannerClick(
                type = bannerState.type.name,
                level = bannerState.level.name,
                title = bannerState.title,
                strategyName = currentStrategyName.first()
            )
            val screenContext = getStoicRouteFromDeeplink(bannerState.link)
            if (screenContext != null) {
                navController.navigate(screenContext.route.path)
            } else {
                logw { "Unable to get screen context from banner link ${bannerState.link}" }
            }
        }
        bindIntent(AccountDetailsScreen.ViewIntents::goBack) {
            navController.popBackStack()
        }
        // Same flow as bannerClicked, but the link may be null. A null link takes the warning
        // path.
        bindIntent(AccountDetailsScreen.ViewIntents::informerClicked) { informerState ->
            Avo.portfolioBannerClick(
                type = informerState.type.name,
                level = informerState.level.name,
                title = informerState.title,
                strategyName = currentStrategyName.first()
            )
            val screenContext = informerState.link?.let { getStoicRouteFromDeeplink(it) }
            if (screenContext != null) {
                navController.navigate(screenContext.route.path)
            } else {
                logw { "Unable to get screen context from informer link ${informerState.link}" }
            }
        }
        // Navigation happens first and tracking after it. Withdraw opens the messenger route, not
        // a withdrawal screen.
        bindIntent(AccountDetailsScreen.ViewIntents::actionButtonClicked) { actionButtonType ->
            when (actionButtonType) {
                ActionButtonType.ChangeApiKeys -> {
                    navController.navigate(
                        StoicRoute.AccountIntegration.IntegrateAccount(
                            accountId,
                            "Change"
                        ).path
                    )
                }

                ActionButtonType.Withdraw -> {
                    navController.navigate(StoicRoute.Intercom.Messenger.path)
                }

                ActionButtonType.ManageHedging -> {
                    navController.navigate(StoicRoute.Hedging(accountId).path)
                }

                ActionButtonType.AddFunds -> {
                    navController.navigate(StoicRoute.AccountIntegration.Allocation(accountId).path)
                }

                ActionButtonType.ManageAllocation -> {
                    navController.navigate(StoicRoute.AccountIntegration.ManageAllocation(accountId).path)
                }
            }
            trackActionButtonClicked(actionButtonType)
        }
        // Marks the dialog event as consumed in the state, then removes this account's status from
        // the status holder.
        bindIntent(AccountDetailsScreen.ViewIntents::consumeAccIntegrationDialog) {
            updateState { copy(accIntegrationEvent = consumed()) }
            userAccountModel.statusHolder.removeUserAccountStatus(accountId)
        }
    }

    /**
     * Each setup starts its own collector in viewModelScope, and these collectors stay active as
     * long as that scope does.
     */
    private fun listenForAccountChanges() {
        setupToolbarState()
        setupPortfolio()
        setupReturns()
    }

    private fun setupToolbarState() {
        // The back button only shows when more than one account has API keys connected. For
        // example, with one connected account it stays hidden. The title and buttons are rebuilt
        // on every emission of either flow.
        combine(allAccountsFlow, currentAccountFlow) { allAccounts, currentAccount ->
            val hasMultipleApiKeys = allAccounts.count { it.isApiKeysConnected } > 1
            updateState {
                copy(
                    showBackButton = hasMultipleApiKeys,
                    toolbarTitle = currentAccount.strategyName,
                    actionButtons = getActionButtons(currentAccount)
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * An account that has not started trading gets no buttons. Otherwise, for example, a partial
     * account gets Add funds, Manage allocation and Change API key, a LongOnly account gets Manage
     * hedging and Change API key, and an Unknow account gets only Change API key. Change API key
     * always comes last.
     */
    private fun getActionButtons(currentAccount: UserAccount): List<AccountDetailsViewState.ActionButtonState> {
        val withdrawActionButtonState = AccountDetailsViewState.ActionButtonState(
            type = ActionButtonType.Withdraw,
            text = "Withdraw to USDT",
            iconRes = R.drawable.ic_withdraw,
            variant = TradingStrategyButtonVariant.Filled
        )
        if (!currentAccount.isTradingStarted) return emptyList()
        val changeApiKeysActionButtonState = AccountDetailsViewState.ActionButtonState(
            type = ActionButtonType.ChangeApiKeys,
            text = "Change API key",
            iconRes = R.drawable.ic_change_api_keys,
            variant = TradingStrategyButtonVariant.Outlined
        )
        val manageHedgingActionButtonState = AccountDetailsViewState.ActionButtonState(
            type = ActionButtonType.ManageHedging,
            text = "Manage hedging",
            iconRes = R.drawable.ic_hedging,
            variant = TradingStrategyButtonVariant.Filled
        )
        val addFundsActionButtonState = AccountDetailsViewState.ActionButtonState(
            type = ActionButtonType.AddFunds,
            text = "Add funds",
            iconRes = R.drawable.ic_add_funds,
            variant = TradingStrategyButtonVariant.Filled
        )
        val manageAllocationActionButtonState = AccountDetailsViewState.ActionButtonState(
            type = ActionButtonType.ManageAllocation,
            text = "Manage allocation",
            iconRes = R.drawable.ic_settings,
            variant = TradingStrategyButtonVariant.Filled
        )
        val actionButtons = mutableListOf<AccountDetailsViewState.ActionButtonState>()
        // A partial account gets the funding buttons whatever its strategy, so the strategy branch
        // only applies to non-partial accounts.
        if (currentAccount.partial) {
            actionButtons.add(addFundsActionButtonState)
            actionButtons.add(manageAllocationActionButtonState)
        } else {
            when (currentAccount.strategy) {
                TradingStrategy.FixedIncome, TradingStrategy.MimiMeta -> {
                    actionButtons.add(withdrawActionButtonState)
                }

                TradingStrategy.LongOnly, TradingStrategy.MetaLongOnly -> {
                    actionButtons.add(manageHedgingActionButtonState)
                }

                TradingStrategy.Unknow -> {}
            }
        }
        actionButtons.add(changeApiKeysActionButtonState)
        return actionButtons
    }

    private fun setupPortfolio() {
        // Whether the donut is available is decided once, from the first account emission. Later
        // strategy changes do not switch between the two branches.
        viewModelScope.launch {
            val account = currentAccountFlow.first()
            if (isPortfolioDonutChartAvailable(account)) {
                // launchIn(this) makes the metadata collection a child of this launched coroutine,
                // which is itself tied to viewModelScope. Emissions without a portfolio entry for
                // this account are skipped and leave the previous sections in place.
                accountsMetadataFlow.filterNotNull()
                    .mapNotNull { metadata -> metadata.portfolio[accountId] }
                    .onEach { portfolio ->
                        updateState {
                            copy(
                                portfolioSections = preparePortfolioState(portfolio)
                            )
                        }
                    }
                    .launchIn(this)
            } else {
                updateState {
                    copy(
                        portfolioSections = emptyList()
                    )
                }
            }
        }
    }

    private fun setupReturns() {
        // The stored index picks the period, and that period's entity is looked up in this
        // account's map. For example, index 2 reads the Month entry. A missing map or entry shows
        // Placeholder instead of keeping stale data.
        combine(
            currentAccountFlow,
            returnsOfThisAccountFlow
        ) { account, returns ->
            val (period, _) = CHART_PERIODS_SORTED[returns.second]
            val returnsEntity: ReturnsEntity? = returns.first?.get(period)
            updateState {
                copy(
                    returns = returnsEntity?.buildReturnsState(
                        isApiKeysValid = account.isApiKeyValid,
                        isTradingStarted = account.isTradingStarted
                    )
                        ?: AccountDetailsViewState.Returns.Placeholder
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Builds the chart for one period. Points whose value cannot be parsed as a float are dropped,
     * but x keeps the original history index. For example, values "1.0", "x", "3.0" give points at
     * x 0 and 2, leaving a gap. A null balance on a point gives a null label.
     */
    private fun ReturnsEntity.buildReturnsState(
        isApiKeysValid: Boolean,
        isTradingStarted: Boolean
    ): AccountDetailsViewState.Returns.Data {
        // The title falls back to an empty string when the parser returns null for the history
        // dates.
        val chartTitle =
            portfolioParser.getForrmattedPeriod(this.history.map { it.datetime }) ?: ""
        val balanceText = balance.stoicFormatOrZeroBuks()
        val chartPoints = history
            .mapIndexedNotNull { index, returnsEntity ->
                val label = returnsEntity.balance?.stoicFormat()
                val value = returnsEntity.value.toFloatOrNull()
                if (value == null) {
                    null
                } else {
                    AccountDetailsViewState.ReturnsChartPoint(label, index.toFloat(), value)
                }
            }
        return AccountDetailsViewState.Returns.Data(
            period = chartTitle,
            balance = balanceText,
            returnsChartData = chartPoints,
            chartColor = getChartLineColor(
                isApiKeysValid = isApiKeysValid,
                isTradingStarted = isTradingStarted
            )
        )
    }

    /**
     * Returns a composable lambda rather than a Color, so the colour is resolved when it is
     * composed, based on the two flags captured here.
     */
    private fun getChartLineColor(isApiKeysValid: Boolean, isTradingStarted: Boolean): @Composable () -> Color =
        {
            ChartLineColorLambda(
                isApiKeysValid = isApiKeysValid,
                isTradingStarted = isTradingStarted
            )()
        }

    /**
     * withIndex keeps each entry's original position so the comparator can use it. The sorted
     * result is then reversed, so pages appear in the opposite of the comparator's order. Each
     * page formats the same asset list twice: once as donut sections and once as asset rows.
     */
    internal fun preparePortfolioState(portfolio: List<PortfolioEntity>): List<AccountDetailsViewState.Portfolio> {
        val portfolioItems = portfolio
            .withIndex()
            .sortedWith(portfolioComporator)
            .map { it.value }
        return portfolioItems.reversed()
            .map { portfolio ->
                AccountDetailsViewState.Portfolio.Data(
                    title = portfolioParser.preparePortfolioPageTitle(portfolio.week),
                    donut = prepareDonutSections(portfolio.assets),
                    assets = prepareAssets(portfolio.assets)
                )
            }
    }

    /**
     * Each share becomes degrees out of 360, with null treated as 0. For example, 0.25 gives 90
     * degrees, and 0.002 gives 0.72, which the filter drops. parseColor throws if a colour string
     * cannot be parsed.
     */
    private fun prepareDonutSections(assets: List<AssetEntity>): List<DonutSection> {
        val donutSections = assets.map {
            DonutSection(
                (360 * (it.percentage ?: 0.0)).toFloat(),
                Color(android.graphics.Color.parseColor(it.colour))
            )
        }.filter {
            // Sections smaller than 1 degree are hidden.
            it.amount >= 1
        }
        return donutSections
    }

    private fun prepareAssets(assets: List<AssetEntity>): List<AccountDetailsViewState.AssetItem> {
        // The fraction is scaled to a whole percent. For example, 0.256 gives "26%", while 0.004
        // rounds to 0 and, like null or negative values, shows "<1%".
        fun getFormattedPercentValue(value: Double?): String {
            val percentValue = ((value ?: 0.0) * 100).roundToInt()
            return if (percentValue > 0) {
                "%d%%".format(percentValue)
            } else {
                "<1%"
            }
        }

        // Rows are sorted by the asset comparator, independently of the donut sections. Those keep
        // the input order and can be fewer, because tiny shares are dropped from the donut but not
        // from the rows.
        return assets.sortedWith(portfolioAssetComparator).map { asset ->
            AccountDetailsViewState.AssetItem(
                iconUrl = asset.icon,
                color = Color(android.graphics.Color.parseColor(asset.colour)),
                name = asset.name,
                percent = getFormattedPercentValue(asset.percentage),
                amount = asset.amountInUsdt.stoicFormat(),
                amountChange = portfolioParser.getFormattedProfitability(asset.profitability) ?: "",
                isChangePositive = portfolioParser.isPositiveProfit(asset.profitability)
            )
        }
    }

    /**
     * Results are not read here: each fetch only asks a repository to load, and the collectors set
     * up above pick the data up from the repositories' flows. Only the currently selected returns
     * period is requested.
     */
    private fun fetchAccountData(skipCache: Boolean) {
        fetchAccount(skipCache)
        fetchPortfolio(skipCache)
        fetchSummary(skipCache)
        fetchRetuns(skipCache, viewStateFlow.value.returnsPeriodIndex)
        fetchInformers(skipCache)
    }

    /**
     * Forces every account fetch past the cache. The payments fetch is not part of the refresh.
     */
    private fun refreshData() {
        fetchAccountData(true)
    }

    /**
     * The index must be within CHART_PERIODS_SORTED, otherwise the lookup throws inside the
     * coroutine.
     */
    private fun fetchRetuns(skipCache: Boolean, periodIndex: Int) {
        viewModelScope.launch {
            multiaccountRepository.fetchReturns(
                accountId = accountId,
                type = CHART_PERIODS_SORTED[periodIndex].first,
                skipCache = skipCache
            )
        }
    }

    private fun fetchPortfolio(skipCache: Boolean) {
        viewModelScope.launch {
            // firstOrNull waits for the first matching account. It only returns without fetching
            // if the flow completes first. Accounts without the donut chart never request a
            // portfolio.
            val account = currentAccountFlow.firstOrNull() ?: return@launch
            if (isPortfolioDonutChartAvailable(account)) {
                multiaccountRepository.fetchPortfolio(
                    accountId = accountId,
                    skipCache = skipCache
                )
            }
        }
    }

    private fun isPortfolioDonutChartAvailable(account: UserAccount) =
        account.isLongOnly() || account.isMetaLongOnly()

    private fun fetchAccount(skipCache: Boolean) {
        userAccountModel.fetchById(
            skipCache = skipCache
        )
    }

    private fun fetchSummary(skipCache: Boolean) {
        viewModelScope.launch {
            multiaccountRepository.fetchSummary(accountId, skipCache = skipCache)
        }
    }

    /**
     * The when statement covers every period type and maps each to an Avo tracker function. The
     * chosen function is called once the account is available.
     */
    private suspend fun trackPnlClicked(index: Int) {
        val (type, _) = CHART_PERIODS_SORTED[index]
        val actionToTrack = when (type) {
            GetReturnsPeriodType.All -> Avo::pnlAllTracker
            GetReturnsPeriodType.Year -> Avo::pnlYearTracker
            GetReturnsPeriodType.Month -> Avo::pnlMonthTracker
            GetReturnsPeriodType.Week -> Avo::pnlWeekTracker
            GetReturnsPeriodType.Day -> Avo::pnlDayTracker
        }
        currentAccountFlow.first().let { account ->
            actionToTrack(
                Avo.ChartType.USER_PNL,
                account.strategyName
            )
        }
    }

    /**
     * Withdraw and ManageHedging report the same event. The funding actions report events that
     * take no strategy name.
     */
    private suspend fun trackActionButtonClicked(actionButtonType: ActionButtonType) {
        when (actionButtonType) {
            ActionButtonType.ChangeApiKeys -> Avo.portfolioChangeApiKeyClick(
                strategyName = currentStrategyName.first()
            )

            ActionButtonType.Withdraw, ActionButtonType.ManageHedging -> Avo.portfolioManageHedgingClick(
                strategyName = currentStrategyName.first()
            )

            ActionButtonType.AddFunds -> Avo.portfolioSettingsAddFundsClick()
            ActionButtonType.ManageAllocation -> Avo.portfolioSettingsManageAllocationsClick()
        }
    }

    /**
     * The event is sent only after the account is available, because first() waits for the
     * strategy name.
     */
    override fun trackScreenOpened() {
        viewModelScope.launch {
            Avo.portfolioShow(currentStrategyName.first())
        }
    }

    /**
     * collect keeps this coroutine running for as long as the payments flow is active. Each
     * emission is handed to PlanFlowCollector together with this view model.
     */
    private fun listenForPlan() {
        viewModelScope.launch {
            financesRepository.payments.collect(PlanFlowCollector(this@AccountDetailsViewModel))
        }
    }

    private fun fetchPlan(skipCache: Boolean) {
        viewModelScope.launch {
            financesRepository.fetchPayments(skipCache = skipCache)
        }
    }
}
