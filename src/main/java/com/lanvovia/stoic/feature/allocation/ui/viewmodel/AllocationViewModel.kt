/*
 * Drives a screen where the user chooses how much of each exchange asset to allocate to a trading
 * strategy. Init starts four fetches (strategies, account, available allocation, payments), and a
 * combine over their result flows fills one AllocationState with coin cards, balances and plan
 * info, or shows an error dialog. User intents edit that state: per-coin or uniform percentages,
 * reset, and bottom sheets. Confirm checks the strategy minimum and then the plan and deposit fee
 * before sending. The send result arrives through a separate flow that navigates onward or shows
 * an error. Selections cross screens through the repository cache keyed by accountId, which is
 * written before leaving and re-applied by listenForCache.
 */
package com.lanvovia.stoic.feature.allocation.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.core.domain.api.model.TaskResult
import com.lanvovia.stoic.core.money.stoicFormat
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.utils.AnalyticViewModel
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformRepository
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.finances.domain.FinancesModel
import com.lanvovia.stoic.feature.finances.domain.entity.isRunningPlan
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationModel
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationSetup
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesModel
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.getExchangeName
import com.lanvovia.stoic.feature.multiaccount.navigator.AccountIntegrationStep
import com.lanvovia.stoic.feature.multiaccount.navigator.navigateNextAccountIntegration
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState
import com.lanvovia.stoic.feature.strategy.ui.R
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.get
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Takes accountId as the key for the allocation fetch, the cache and the routes. isAllCoins
 * changes analytics, the onboarding sheet and the back-from-all-coins path.
 */
class AllocationViewModel(
    val navController: StoicNavController,
    val accountId: String,
    val accountModel: UserAccountModel,
    val strategiesModel: StrategiesModel,
    val allocationModel: AllocationModel,
    val financesModel: FinancesModel,
    val isAllCoins: Boolean,
    val abPlatform: ABPlatformRepository,
) : ViewModel(), AnalyticViewModel {

    /**
     * Single source of screen state. Every intent below changes it through update, which copies
     * the previous value, so fields not named in a copy keep their values.
     */
    val state: MutableStateFlow<AllocationState> = MutableStateFlow(AllocationState())

    /**
     * Set true only at the end of init. The first successful combine emission that meets the
     * onboarding conditions clears it, so the onboarding sheet opens at most once from there.
     */
    var firstScreenLaunch = false

    /**
     * Fetches are started before the collectors are attached. The flag is raised last, so the
     * onboarding check reads it as true.
     */
    init {
        fetchAssetsAllocation()
        fetchAccount()
        fetchStrategy()
        fetchPayments()
        setupAllocationState()
        listenForSaveResult()
        firstScreenLaunch = true
    }

    // =========================================
    // Fetch repos
    // =========================================

    private fun fetchStrategy(skipCache: Boolean = false) {
        // All four fetch helpers pass skipCache = false by default, and init uses that default, so
        // cached data is acceptable for the first load.
        strategiesModel.fetchStrategies(skipCache)
    }

    private fun fetchAccount(skipCache: Boolean = false) {
        accountModel.fetchById(skipCache)
    }

    private fun fetchAssetsAllocation(skipCache: Boolean = false) {
        allocationModel.fetchAvailableAllocation(skipCache, accountId)
    }

    private fun fetchPayments(skipCache: Boolean = false) {
        financesModel.fetchPayments(skipCache)
    }

    // =========================================
    // Set state
    // =========================================

    private fun setupAllocationState() {
        // combine emits only after each of the four result flows has produced a value, and again
        // whenever any of them changes.
        combine(
            strategiesModel.fetchStrategiesExecutorFlow.result,
            accountModel.fetchByIdFlow.result,
            allocationModel.fetchAllocationFlow.result,
            financesModel.fetchPaymentsFlow.result,
        ) { strategiesResult, accountResult, allocationResult, paymentsResult ->
            val results = listOf(strategiesResult, accountResult, allocationResult, paymentsResult)
            // True once none of the four results is still None.
            val isResultsReceived = !results.any { it is TaskResult.None }
            // True when at least one result is not a Success, whether it is a Failure or still
            // None.
            val allFailured = !results.all { it is TaskResult.Success }
            // Payments are optional: everything else must succeed and payments must have arrived
            val allSucceseded = results.minus(paymentsResult).none { it !is TaskResult.Success } &&
                    paymentsResult !is TaskResult.None
            // The success branch is tested first, so a payments Failure with the other three
            // succeeding still renders the screen, with finances null. If some results are still
            // None and nothing else matches, state is left unchanged and the placeholder stays.
            when {
                allSucceseded -> {
                    val strategies =
                        (strategiesResult as TaskResult.Success).value
                    val account =
                        (accountResult as TaskResult.Success).value
                    val allocation =
                        (allocationResult as TaskResult.Success).value
                    val finances =
                        (paymentsResult as? TaskResult.Success)?.value

                    // After the state holds coin cards, the cache collector starts, so cached
                    // selections can be matched against those cards.
                    state.update { state ->
                        state.copy(
                            toolbarTitle = if (account.isAllocated) "Add funds" else "Asset allocation",
                            coins = allocation.assets.map { asset ->
                                AllocationState.CoinCard(
                                    coinName = asset.name,
                                    coinIconUrl = asset.icon,
                                    iconColor = asset.colour,
                                    usdAmout = formatMoney(asset.amountInUsdt),
                                    usdAmoutMoney = asset.amountInUsdt,
                                    coinAmountString = formatCoin(asset.amount.toFloat()) + " ${asset.name}",
                                    coinAmountFloat = asset.amount.toFloat(),
                                )
                            }.sortedByDescending { it.usdAmoutMoney },
                            exchangeIcon = when (account.exchange) {
                                // Each known exchange maps to its small icon. Unknown gives null,
                                // meaning no icon.
                                Exchange.Binance -> R.drawable.ic_binance_small
                                Exchange.BinanceUs -> R.drawable.ic_binance_us_small
                                Exchange.Coinbase -> R.drawable.ic_coinbase_small
                                Exchange.Kucoin -> R.drawable.ic_kucoin_small
                                Exchange.CryptoCom -> R.drawable.ic_cryptocom_small
                                Exchange.OKX -> R.drawable.ic_okx_small
                                Exchange.ByBit -> R.drawable.ic_bybit_small
                                Exchange.Unknown -> null
                            },
                            exchangeName = account.exchange.getExchangeName(),
                            spotBalance = formatMoney(allocation.assets.map { it.amountInUsdt }.sum()),
                            strategyName = account.strategyName,
                            walletName = when (account.exchange) {
                                // Kucoin balances are labelled as the futures wallet, and every
                                // other exchange as the spot wallet.
                                Exchange.Kucoin -> "Futures wallet balance"
                                else -> "Spot wallet balance"
                            },
                            minimumBalance = strategies
                                .firstOrNull { it.id == account.strategy.id }
                                ?.requiredBalance,
                            showPlaceholder = false,
                            isAddFunds = !account.isAllocated,
                            planLimit = if (finances != null && finances.isRunningPlan())
                                "up to ${formatMoney(finances.planLimit, true)}"
                            else null,
                            planLimitMoney = if (finances != null && finances.isRunningPlan())
                                finances.planLimit
                            else null,
                            confirmButtonText = if (finances?.plan?.isMonthly == false) "Continue" else "Confirm",
                            showDoItLater = !account.isAllocated,
                            sheetState = if (account.partial
                                && !account.isAllocated
                                && !isAllCoins
                                && firstScreenLaunch
                            ) {
                                // Onboarding opens only for a partial, not yet allocated account
                                // on the main screen (not the all-coins one) on the first
                                // qualifying emission. Clearing the flag here keeps later
                                // emissions on the existing sheetState.
                                firstScreenLaunch = false
                                AllocationState.SheetState.Onboarding
                            } else state.sheetState,
                        )
                    }.also { listenForCache() }
                }
                // Reached when all four results have arrived but the success condition failed,
                // which needs a Failure among strategies, account or allocation.
                allFailured && isResultsReceived -> {
                    // Takes the first Failure in list order: strategies, account, allocation,
                    // payments. If none has a message, the generic text is shown.
                    val error = results
                        .filterIsInstance<TaskResult.Failure>()
                        .firstOrNull()?.error
                    state.update { state ->
                        state.copy(
                            errorEvent = triggered(
                                StoicDialogState(
                                    title = "Error occured",
                                    message = error?.message ?: "Something went wrong.",
                                    primaryButtonText = "Close",
                                    primaryOnClick = { },
                                )
                            ),
                        )
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Each cached setup whose coin name matches a current coin card is replayed through
     * applyCoinAllocation. Names with no card are skipped, because applyCoinAllocation uses first
     * and would throw on a missing name.
     */
    private fun listenForCache() {
        allocationModel.repository.getCache(accountId)
            .filterNotNull()
            .onEach {
                it.forEach { setup ->
                    val coin = state.value.coins.find { coin -> coin.coinName == setup.coinName }
                    if (coin != null) applyCoinAllocation(setup.coinName, setup.amount)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Observes the outcome of sendAllocation, which set isScreenInProgress.
     */
    fun listenForSaveResult() {
        allocationModel.sendAllocationFlow.result
            .onEach {
                when (it) {
                    // None only falls through to the progress reset below.
                    TaskResult.None -> Unit
                    is TaskResult.Failure -> {
                        // A failed send logs the error event and shows a dialog, and the user
                        // stays on this screen.
                        Avo.depositAllocationErrorShow()
                        state.update { state ->
                            state.copy(
                                errorEvent = triggered(
                                    StoicDialogState(
                                        title = "Failed to confirm allocation.",
                                        message = it.error.message ?: "Something went wrong.",
                                        primaryButtonText = "Close",
                                        primaryOnClick = { },
                                    )
                                ),
                            )
                        }
                    }
                    is TaskResult.Success -> navigateNextAfterSendAllocation()
                }
                // Runs after every emission, including None and after the suspending navigation,
                // so the progress indicator is always cleared once a result is handled.
                state.update { state ->
                    state.copy(
                        isScreenInProgress = false,
                    )
                }
            }.launchIn(viewModelScope)
    }

    /**
     * No running plan (or payments unavailable) goes to the plan selector. A running plan with an
     * allocated account goes to the "allocation is updating" route. A running plan with a null or
     * unallocated account makes the main screen the root.
     */
    private suspend fun navigateNextAfterSendAllocation() {
        // get yields null when the Result is an Err, which leads to the final branch whenever a
        // running plan exists.
        val account = accountModel.repository.fetchById(accountId).get()
        // firstOrNull reads the latest payments result. Anything other than Success becomes null.
        val finances = (financesModel.fetchPaymentsFlow.result.firstOrNull() as? TaskResult.Success)?.value
        if (finances == null || !finances.isRunningPlan()) {
            navController.replaceTop(StoicRoute.Payment.PlanSelector.path)
        } else if (account != null && account.isAllocated && finances.isRunningPlan()) {
            navController.replaceTop(StoicRoute.AccountIntegration.AllocationIsUpdating(accountId).path)
        } else {
            navController.setRoot(StoicRoute.MainScreen.path)
        }
    }

    /**
     * Picks the screen-open analytics event by which variant of the screen is shown.
     */
    override fun trackScreenOpened() {
        if (isAllCoins) {
            Avo.capitalAllocationSeeAllShow()
        } else {
            Avo.capitalAllocationShow()
        }
    }

    // =========================================
    // Navigation handlers
    // =========================================

    fun handleBack(checkHasChanges: Boolean = true) {
        // A false checkHasChanges skips every guard and pops immediately.
        if (!checkHasChanges) {
            navController.popBackStack()
            return
        }
        // The placeholder means the data never loaded, so there is nothing to lose.
        if (state.value.showPlaceholder) {
            navController.popBackStack()
            return
        } else {
            // No sheet open and at least one selection means the leave warning opens instead of
            // popping. For example, after choosing 0.5 BTC the first back shows the warning and a
            // second back leaves.
            if (state.value.let { it.sheetState == null && it.currentAllocation.isNotEmpty() }) {
                Avo.capitalAllocationLeavingWarningShow()
                state.update { state ->
                    state.copy(sheetState = AllocationState.SheetState.AreYouSureToLeave)
                }
            } else if (state.value.sheetState is AllocationState.SheetState.AreYouSureToLeave) {
                // Back pressed while the leave warning is open confirms leaving.
                Avo.capitalAllocationLeavingWarningLeaveClick()
                navController.popBackStack()
            } else if (state.value.sheetState == null) {
                navController.popBackStack()
            } else {
                // Any other open sheet is simply closed by back.
                state.update { state ->
                    state.copy(sheetState = null)
                }
            }
        }
    }

    fun handleSupport() {
        // The toolbar title is sent as analytics context.
        Avo.chatWithUsClick(state.value.toolbarTitle)
        navController.navigate(StoicRoute.Intercom.Messenger.path)
    }

    // =========================================
    // Intents from UI
    // =========================================

    fun navigateFromAllCoins() {
        Avo.capitalAllocationNextClick()
        // Stores the current selections under accountId, the same key that listenForCache reads
        // through getCache, before returning to the previous screen.
        allocationModel.repository.cacheAllocation(
            accountId,
            state.value.currentAllocation.map {
                AllocationSetup(
                    coinName = it.coinName,
                    amount = it.coinAmount,
                )
            }
        )
        navController.popBackStack()
    }

    fun handleConfirm() {
        Avo.capitalAllocationConfirmClick()
        // Confirming while the low-amount warning is open means submitting below the minimum
        // anyway, so the check is skipped.
        if (state.value.sheetState is AllocationState.SheetState.AllocationWarning) {
            Avo.capitalAllocationLowAmountSubmitCurrentClick()
            next()
        } else {
            viewModelScope.launch {
                // Sufficient selections proceed. Otherwise the low-amount warning sheet opens with
                // the strategy name and minimum.
                if (checkIsSufficientAllocation()) next() else {
                    Avo.capitalAllocationLowAmountWarningShow()
                    state.update { state ->
                        state.copy(
                            sheetState = AllocationState.SheetState.AllocationWarning(
                                strategyName = state.strategyName,
                                minAmount = state.minimumBalance?.let {
                                    // The minimum is formatted for display. A null minimum yields
                                    // an empty string, although checkIsSufficientAllocation treats
                                    // a null minimum as sufficient.
                                    it.stoicFormat()
                                }.orEmpty(),
                            )
                        )
                    }
                }
            }
        }
    }

    private fun next() {
        // Closes any sheet before the possibly suspending plan check.
        state.update { state ->
            state.copy(sheetState = null)
        }
        viewModelScope.launch {
            val payments = (financesModel.fetchPaymentsFlow
                .result.firstOrNull() as? TaskResult.Success)?.value
            // The allocation is sent directly when payments are unavailable, no plan is running,
            // or the plan is monthly. A running non-monthly plan first asks the repository for the
            // deposit cost.
            if (payments == null || !payments.isRunningPlan() || payments.plan?.isMonthly == true) {
                sendAllocation()
            } else {
                val result = allocationModel.repository.calculateDeposit(
                    skipCache = false,
                    allocation = state.value.currentAllocation.map {
                        AllocationSetup(
                            coinName = it.coinName,
                            amount = it.coinAmount,
                        )
                    },
                )
                // A non-zero deposit fee caches the selections and opens the plan-limit screen
                // instead of sending. A zero fee sends right away.
                if (result is Ok) {
                    if (result.value.depositFee != Money.ZERO_BUKS) {
                        allocationModel.repository.cacheAllocation(
                            accountId,
                            state.value.currentAllocation.map {
                                AllocationSetup(
                                    coinName = it.coinName,
                                    amount = it.coinAmount,
                                )
                            }
                        )
                        navController.navigate(
                            StoicRoute.AccountIntegration.PlanLimitExceed(accountId).path
                        )
                    } else sendAllocation()
                } else if (result is Err) {
                    // A failed calculation shows a dialog and sends nothing.
                    state.update { state ->
                        state.copy(
                            errorEvent = triggered(
                                StoicDialogState(
                                    title = "Failed to confirm allocation.",
                                    message = result.error.message ?: "Something went wrong.",
                                    primaryButtonText = "Close",
                                    primaryOnClick = { },
                                )
                            ),
                        )
                    }
                }
            }
        }
    }

    private fun sendAllocation() {
        // Progress stays on until listenForSaveResult receives the result of this send.
        state.update { state ->
            state.copy(
                isScreenInProgress = true,
            )
        }
        allocationModel.sendAllocation(
            accountId,
            state.value.currentAllocation.map {
                AllocationSetup(
                    coinName = it.coinName,
                    amount = it.coinAmount,
                )
            }
        )
    }

    /**
     * Sufficiency is skipped when isAddFunds is set or no minimum is known. For example, with a
     * minimum of $500, selections of $300 and $150 sum to $450, which compares below and returns
     * false.
     */
    private suspend fun checkIsSufficientAllocation(): Boolean {
        return if (state.value.isAddFunds) true else {
            when (val min = state.value.minimumBalance) {
                null -> true
                else -> state.value.currentAllocation.map { it.usdAmount }.sum().compareTo(min) >= 0
            }
        }
    }

    fun handleLater() {
        Avo.capitalAllocationDoLaterClick()
        viewModelScope.launch {
            // The choice of the next integration step, with Allocation as the current step, is
            // left to navigateNextAccountIntegration using the finances, account and A/B
            // repositories.
            navigateNextAccountIntegration(
                navController = navController,
                accountId = accountId,
                currentStep = AccountIntegrationStep.Allocation,
                financesRepository = financesModel.repository,
                accountRepository = accountModel.repository,
                abRepository = abPlatform,
            )
        }
    }

    fun closeBottomSheet() {
        // Logs which choice the dismissal stands for: closing the low-amount warning counts as
        // choosing to increase, and closing the leave warning counts as staying. The sheet is
        // cleared in every case.
        when(val sheetState = state.value.sheetState) {
            is AllocationState.SheetState.AllocateAll -> Unit
            is AllocationState.SheetState.AllocationWarning -> {
                Avo.capitalAllocationLowAmountIncreaseClick()
            }
            AllocationState.SheetState.AreYouSureToLeave -> {
                Avo.capitalAllocationLeavingWarningStayClick()
            }
            is AllocationState.SheetState.CoinAllocation,
            AllocationState.SheetState.Onboarding,
            null -> Unit
        }
        state.update { state ->
            state.copy(sheetState = null)
        }
    }

    fun onCoinClicked(coinCard: AllocationState.CoinCard) {
        Avo.capitalAllocationChooseAssetClick(
            asset = coinCard.coinName,
        )
        // Opens the single-coin sheet prefilled with the coin's current percent, or 100 if the
        // coin has none yet.
        state.update { state ->
            state.copy(
                sheetState = AllocationState.SheetState.CoinAllocation(
                    coinName = coinCard.coinName,
                    coinPercent = coinCard.percent ?: 100,
                    coinFullAmount = coinCard.coinAmountFloat,
                    coinFullAmountInUsd = coinCard.usdAmoutMoney,
                )
            ).also {
                // This analytics call sits inside the update lambda.
                Avo.capitalAllocationAllocateOneShow(asset = coinCard.coinName)
            }
        }
    }

    fun applyCoinAllocation(
        coinName: String,
        amount: Float,
    ) {
        // Also reached from listenForCache, so restored entries log this click event as well.
        Avo.capitalAllocationAllocateOneAddClick(asset = coinName)

        state.update { state ->
            state.copy(sheetState = null)
        }
        state.update { state ->
            val coin = state.coins.first { it.coinName == coinName }
            // Percent and USD are scaled by amount over the coin's full balance. For example, 0.5
            // of 2.0 BTC worth $60,000 gives a ratio of 0.25, so percent is 25 and the USD value
            // is $15,000. toInt truncates, so 1 of 3 gives 33.
            val percent = ((amount / coin.coinAmountFloat) * 100f).toInt()
            val amountInUsdt = coin.usdAmoutMoney * (amount / coin.coinAmountFloat).toDouble()
            val current = AllocationState.CurrentAllocation(
                coinName = coinName,
                coinAmount = amount,
                coinAmountString = formatCoin(amount),
                usdAmount = amountInUsdt,
                usdAmountString = formatMoney(amountInUsdt),
                percent = percent,
            )
            // Keying by coin name makes a repeated apply replace that coin's entry instead of
            // adding a duplicate. The merged list is then ordered by USD value, largest first.
            val currentAllocation = state.currentAllocation.associateBy { it.coinName }
            val allAllocation = (currentAllocation + (coinName to current))
                .values.sortedByDescending { it.usdAmount }
            state.copy(
                coins = state.coins.map {
                    if (it.coinName == coinName) it.copy(
                        percent = percent,
                    ) else it
                },
                currentAllocation = allAllocation,
                allocateAllPercent = null,
                sheetState = null,
            )
        }
    }

    /**
     * Uses plain Float.toString, for example 0.5 becomes "0.5", and very small values such as
     * 0.0001 print in exponent form, "1.0E-4".
     */
    fun formatCoin(fl: Float): String = fl.toString()

    /**
     * Zero always renders as "$0.00", whatever percise is. Other values get the "≈ " prefix unless
     * percise is true, which the plan limit uses for an exact figure.
     */
    fun formatMoney(money: Money, percise: Boolean = false): String =
        when {
            money.value == Money.ZERO_VALUE -> "$0.00"
            else -> buildString {
                if(!percise) append("≈ ")
                append(money.stoicFormat())
            }
        }

    fun resetAll() {
        Avo.capitalAllocationResetClick()
        // Clears the account's cached selections as well as the on-screen ones, so listenForCache
        // has nothing to restore. sheetState is left as it is.
        allocationModel.repository.clearCache(accountId)
        state.update { state ->
            state.copy(
                currentAllocation = listOf(),
                coins = state.coins.map {
                    it.copy(
                        percent = null
                    )
                },
                allocateAllPercent = null,
            )
        }
    }

    fun allocateAll() {
        Avo.capitalAllocationAllocateAllClick()
        state.update { state ->
            val amount = state.coins.map { it.usdAmoutMoney }.sum()
            state.copy(
                sheetState = AllocationState.SheetState.AllocateAll(
                    fullAmount = amount,
                    currentPercent = state.allocateAllPercent ?: 100,
                )
            ).also {
                Avo.capitalAllocationAllocateAllShow()
            }
        }
    }

    fun applyAllAllocation(percent: Int) {
        Avo.capitalAllocationAllocateAllAddClick()
        // Every coin gets the same percent, and currentAllocation is rebuilt from all coins,
        // replacing any per-coin entries. For example, 50% of 2 BTC worth $60,000 gives 1.0 BTC
        // and $30,000. The order follows the coins list rather than being re-sorted.
        state.update { state ->
            state.copy(
                sheetState = null,
                allocateAllPercent = percent,
                coins = state.coins.map {
                    it.copy(
                        percent = percent
                    )
                },
                currentAllocation = state.coins.map { coin ->
                    val amountInUsdt = coin.usdAmoutMoney * (percent.toDouble() / 100)
                    AllocationState.CurrentAllocation(
                        coinName = coin.coinName,
                        coinAmount = coin.coinAmountFloat * percent.toFloat() / 100f,
                        coinAmountString = formatCoin(coin.coinAmountFloat * percent.toFloat() / 100f),
                        usdAmount = amountInUsdt,
                        usdAmountString = formatMoney(amountInUsdt),
                        percent = percent,
                    )
                },
            )
        }
    }

    fun onAllCoinsClicked() {
        // Stores the current selections under accountId before opening the all-coins route for the
        // same account.
        allocationModel.repository.cacheAllocation(
            accountId,
            state.value.currentAllocation.map {
                AllocationSetup(
                    coinName = it.coinName,
                    amount = it.coinAmount,
                )
            }
        )
        navController.navigate(
            StoicRoute.AccountIntegration
                .AllocationAllCoinsScreen(accountId).path
        )
    }

    fun setSortSizeMode(mode: AllocationState.SortMode) {
        // Sort modes are only stored here. sortCoins takes both as arguments.
        state.update { state ->
            state.copy(sizeSortMode = mode)
        }
    }

    fun setSortNameMode(mode: AllocationState.SortMode) {
        state.update { state ->
            state.copy(nameSortMode = mode)
        }
    }

    fun consumeEvent() {
        // Marks the error event consumed so the same dialog is not triggered again.
        state.update { state ->
            state.copy(errorEvent = consumed())
        }
    }

    fun doOnExit() {
        // Leaving the screen only consumes any pending error event.
        consumeEvent()
    }

    companion object {

        /**
         * Sorts by name and then by USD value. sortedBy is stable, so size is the primary order
         * and name only orders cards with equal USD amounts. Any mode other than Asc sorts
         * descending. For example, with size Asc, a $10 coin precedes a $50 one, and two $10 coins
         * keep the order from the name sort.
         */
        fun sortCoins(
            coins: List<AllocationState.CoinCard>,
            nameSortMode: AllocationState.SortMode,
            sizeSortMode: AllocationState.SortMode,
        ): List<AllocationState.CoinCard> = coins
            .let {
                when (nameSortMode) {
                    AllocationState.SortMode.Asc -> it.sortedBy { card -> card.coinName }
                    else -> it.sortedByDescending { card -> card.coinName }
                }
            }.let {
                when (sizeSortMode) {
                    AllocationState.SortMode.Asc -> it.sortedBy { card -> card.usdAmoutMoney }
                    else -> it.sortedByDescending { card -> card.usdAmoutMoney }
                }
            }
    }

}
