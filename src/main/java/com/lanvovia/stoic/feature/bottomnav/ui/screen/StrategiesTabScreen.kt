/*
 * Picks which screen the strategies tab shows from the user's accounts and payment plan, then
 * draws it: account details, the strategy chooser, the multistrategy view, an error banner or a
 * loader. One effect refreshes accounts, reads the cached list and the payments, and maps them to
 * a ProtifleTabScreenToShow value held in remembered state. A second effect collects the
 * repository's accounts flow into a remembered count. Dependencies come lazily from the Koin app
 * scope, so Koin must be started before the tab is first shown.
 */
package com.lanvovia.stoic.feature.bottomnav.ui.screen

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.lanvovia.stoic.core.animation.FullscreenLoadingView
import com.lanvovia.stoic.core.banners.InformerVariant
import com.lanvovia.stoic.core.banners.TradingStrategyBanner
import com.lanvovia.stoic.core.basescreen.ComposableScreen
import com.lanvovia.stoic.core.basescreen.ScreenRoute
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.feature.accdetails.ui.screen.AccountDetailsScreen
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentsEntity
import com.lanvovia.stoic.feature.finances.domain.entity.isRunningPlan
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.lanvovia.stoic.feature.portfolio.ui.screen.MultistrategyScreen
import com.lanvovia.stoic.feature.strategy.ui.screen.ChooseStrategyScreen
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.ChooseStrategyViewModel
import com.github.michaelbull.result.get
import kotlinx.coroutines.flow.firstOrNull
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * A singleton screen, so the lazy dependencies below are resolved once and then shared by every
 * composition of the tab.
 */
object StrategiesTabScreen : ComposableScreen {

    /**
     * Used only to follow the accounts flow whose size feeds accountsSize.
     */
    private val multiaccountRepository: MultiaccountRepository by lazy {
        GlobalContext.get().appScope().get<MultiaccountRepository>()
    }

    /**
     * Drives the refresh and exposes the account list read after it.
     */
    private val multiaccountModel: MultiaccountModel by lazy {
        GlobalContext.get().appScope().get<MultiaccountModel>()
    }

    private val financesRepository: FinancesRepository by lazy {
        GlobalContext.get().appScope().get<FinancesRepository>()
    }

    /**
     * Navigation entry point; passes everything but savedStateHandle on to Content.
     */
    @Composable
    override fun Screen(
        route: String,
        scope: Scope,
        navController: StoicNavController,
        arguments: Bundle?,
        savedStateHandle: SavedStateHandle?
    ) {
        Content(
            controller = navController,
            route = route,
            scope = scope,
            arguments = arguments
        )
    }

    @Composable
    private fun Content(
        controller: StoicNavController,
        route: String,
        scope: Scope,
        arguments: Bundle?
    ) {
        // Starts at 0 and holds the latest account count emitted by the repository.
        val accountsSize: MutableIntState = remember { mutableIntStateOf(0) }

        // Starts as NotEvaluated so the loader shows until the first evaluation writes a real
        // choice.
        val accountDetailsToShow: MutableState<ProtifleTabScreenToShow> =
            remember { mutableStateOf(ProtifleTabScreenToShow.NotEvaluated) }

        // The key is the remembered state holder, which stays the same object across
        // recompositions, so writes to its value do not restart this block.
        LaunchedEffect(accountsSize) {
            try {
                multiaccountModel.fetchAllAccounts(false).await()
            } catch (exception: Exception) {
                // A failed refresh still falls back to the accounts already cached in the repository
            }

            // firstOrNull yields null when the flow completes without emitting, and that null
            // selects UnableToLoadAccounts.
            val accounts: List<UserAccount>? =
                multiaccountModel.accountRepository.accounts.firstOrNull()

            // get() returns null on an error result, so a failed payments fetch counts as having
            // no running plan.
            val payments: PaymentsEntity? =
                financesRepository.fetchPayments(false).get()

            val accountDetailsScreenToShow: ProtifleTabScreenToShow =
                when {
                    accounts == null -> ProtifleTabScreenToShow.UnableToLoadAccounts
                    accounts.isEmpty() -> ProtifleTabScreenToShow.ChooseStrategy
                    else -> {
                        val connectedAccounts: List<UserAccount> =
                            accounts.filter { it.isApiKeysConnected }
                        val tradingAccounts: List<UserAccount> =
                            accounts.filter { it.isTradingStarted }

                        // The elvis operator binds tighter than &&, so this reads as a running
                        // plan with at least one connected account, or any account that has
                        // started trading.
                        if ((payments?.isRunningPlan() ?: false && connectedAccounts.isNotEmpty()) ||
                            tradingAccounts.isNotEmpty()
                        ) {
                            // More than one connected account selects multistrategy even when
                            // trading accounts also exist.
                            if (connectedAccounts.size > 1) {
                                ProtifleTabScreenToShow.Multistrategy
                            } else {
                                // Trading accounts win: with one connected account A and trading
                                // account B, B's id is shown; with a running plan, A connected and
                                // nothing trading, A's id is shown.
                                val relevantAccount: UserAccount =
                                    if (tradingAccounts.isNotEmpty()) tradingAccounts[0] else connectedAccounts[0]

                                ProtifleTabScreenToShow.AccountDetails(relevantAccount.id)
                            }
                        } else {
                            // Reached when accounts exist but none trade and there is no running
                            // plan with a connected account.
                            ProtifleTabScreenToShow.ChooseStrategy
                        }
                    }
                }

            // Writing the state recomposes Content into the matching branch below.
            accountDetailsToShow.value = accountDetailsScreenToShow
        }

        // Keyed on Unit, so collection starts once and runs until this composable leaves
        // composition.
        LaunchedEffect(Unit) {
            multiaccountRepository.accounts.collect { accounts ->
                accountsSize.value = accounts.size
            }
        }

        when (val detailsToShow: ProtifleTabScreenToShow = accountDetailsToShow.value) {
            is ProtifleTabScreenToShow.AccountDetails -> {
                // The account id goes both into the route path and into the bundle under "id".
                AccountDetailsScreen.Screen(
                    route = StoicRoute.AccountDetailsScreen(detailsToShow.accountId).path,
                    scope = scope,
                    navController = controller,
                    arguments = bundleOf("id" to detailsToShow.accountId),
                    savedStateHandle = null
                )
            }

            ProtifleTabScreenToShow.ChooseStrategy -> {
                // The view model is built with the app scope, this controller, no back action and
                // the CurrentPlan action type.
                val koinAppScope: Scope = GlobalContext.get().appScope()
                val model: ChooseStrategyViewModel =
                    koinViewModel(parameters = {
                        parametersOf(
                            koinAppScope,
                            controller,
                            ChooseStrategyViewModel.BackAction.None,
                            ChooseStrategyViewModel.ActionType.CurrentPlan
                        )
                    })

                ChooseStrategyScreen(
                    viewModel = model
                )
            }

            ProtifleTabScreenToShow.Multistrategy -> {
                // Shown inline under this tab's own route and arguments.
                MultistrategyScreen.Screen(
                    route = route,
                    scope = scope,
                    navController = controller,
                    arguments = arguments,
                    savedStateHandle = null
                )
            }

            ProtifleTabScreenToShow.UnableToLoadAccounts -> {
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                ) {
                    Spacer(modifier = Modifier.height(16.dp))

                    // Tapping the banner opens the Intercom messenger route.
                    TradingStrategyBanner(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        title = "Something went wrong...",
                        message = "We unable to load your portfolio. Please click here to contact support.",
                        icon = R.drawable.chat_icon,
                        variant = InformerVariant.Error,
                        onClick = {
                            controller.navigate(route = StoicRoute.Intercom.Messenger.path)
                        }
                    )
                }
            }

            ProtifleTabScreenToShow.NotEvaluated -> {
                // Covers the time until the first evaluation finishes.
                FullscreenLoadingView(visible = true)
            }
        }
    }
}
