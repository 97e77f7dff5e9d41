/*
 * Exercises the strategy and exchange pickers and the Binance fast-API use case on the app's Koin
 * modules under Robolectric. Each test signs up its own user, loads only the UI module it needs
 * into koin, and then either renders a screen with its view model or calls a use case directly.
 * Outcomes are read from the StoicNavController's screenBus or from the repository. awaitNonNull
 * is the shared wait: it drains the main looper, steps the Compose clock when auto-advance is off,
 * and polls a value, because the view models navigate from main-thread coroutines only after the
 * backend has answered.
 */
package com.lanvovia.stoic.feature.multiaccount.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.ui.di.UserAccounttScopedUiModule
import org.robolectric.Robolectric
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.lanvovia.stoic.auth.AppModulesTest
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.registerComposeHost
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.theme.StoicTheme
import com.lanvovia.stoic.feature.strategy.ui.ChooseStrategyUiModule
import com.lanvovia.stoic.feature.strategy.ui.viewmodel.AccountCreationParams
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.TradingStrategy
import com.lanvovia.stoic.feature.multiaccount.ui.di.UserAccounttUiModule
import com.lanvovia.stoic.feature.multiaccount.ui.screen.ChooseExchangeScreen
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.ChooseExchangeViewModel
import com.github.michaelbull.result.get
import com.lanvovia.stoic.feature.strategy.ui.screen.ChooseStrategyScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The exchange-account screens with their view models on the app's modules and the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest : AppModulesTest() {

    /**
     * Kotlin runs init blocks and property initialisers in declaration order, so this runs before
     * the compose rule below is created.
     */
    init {
        registerComposeHost()
    }

    @get:Rule
    val compose = createComposeRule()

    /**
     * One controller serves both the view models and awaitRoute, so the commands they issue land
     * in the same screenBus.
     */
    private val navController by lazy { StoicNavController() }

    /** The view model navigates from its main-thread scope once the backend has answered. */
    private fun awaitRoute() = awaitNonNull { navController.screenBus.replayCache.lastOrNull() }

    /**
     * Blocks until registration completes, so every later call in the test runs after it.
     */
    private fun signUp(email: String) = runBlocking {
        scope.get<AuthModel>().register(email, null, true).await()
    }

    @Test
    fun choosingAStrategyLeadsToItsExchanges() {
        signUp("strategy@example.org")
        // The screen's view model comes from this module, and parametersOf hands it the user's
        // scope and the shared controller.
        koin.loadModules(listOf(ChooseStrategyUiModule))
        compose.setContent { StoicTheme { ChooseStrategyScreen(koin.get { parametersOf(scope, navController) }) } }
        // the cards show the strategies' charts (none here) and their buttons, in the backend's order
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Connect").fetchSemanticsNodes().isNotEmpty() }
        // [0] takes the first strategy's button, and performScrollTo brings it into the test
        // window before the click.
        compose.onAllNodesWithText("Connect")[0].performScrollTo().performClick()
        // no account for the strategy yet: its exchanges come next
        val route = (awaitRoute() as StoicNavController.Command.Navigate).route
        // Which strategy is listed first depends on the backend's order, so any exchange-selector
        // route for ids 1 to 4 passes; the route string serves as the failure message.
        assertTrue(route, (1L..4L).any { route == StoicRoute.AccountIntegration.ExchangeSelector(it).path })
    }

    /** Shows the exchanges of a strategy and picks one as its card's click does (the cards lie below the test window's fold). */
    private fun chooseExchange(strategyId: Long, name: String): StoicNavController.Command {
        // Loaded per test, because only the exchange tests need this module.
        koin.loadModules(listOf(UserAccounttUiModule))
        compose.mainClock.autoAdvance = false // the loading animation runs while the backend answers
        val viewModel = koin.get<ChooseExchangeViewModel> { parametersOf(scope, AccountCreationParams(strategyId, null), navController) }
        compose.setContent { StoicTheme { ChooseExchangeScreen(viewModel) } }
        // With auto-advance off, each check steps one frame by hand; without that step the screen
        // would never recompose to show the exchanges.
        compose.waitUntil(10_000) {
            compose.mainClock.advanceTimeByFrame()
            compose.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty()
        }
        // Calls the view model directly with the state's matching entry; first throws
        // NoSuchElementException if no exchange has that name.
        viewModel.exchangeSelected(viewModel.state.exchanges.first { it.name == name })
        return awaitRoute()
    }

    /**
     * get()!! fails the test if the fetch returns an error rather than a list.
     */
    private fun accounts() = runBlocking { scope.get<MultiaccountRepository>().fetchAll(true).get()!! }

    @Test
    fun choosingAnExchangeCreatesTheAccountToConnect() {
        signUp("exchange@example.org")
        val route = chooseExchange(TradingStrategy.LongOnly.id, "KuCoin")
        // single() also checks that choosing the exchange created exactly one account.
        assertEquals(Exchange.Kucoin, accounts().single().exchange)
        // the A/B platform puts the key connection behind the paywall, and the plan is unpaid
        assertEquals(StoicNavController.Command.ReplaceTop(StoicRoute.Payment.PlanSelector.path), route)
    }

    @Test
    fun aSecondKucoinStrategyNeedsASubaccount() {
        signUp("kucoin@example.org")
        runBlocking {
            // Creates and connects a first account on Exchange.Kucoin, so that choosing KuCoin
            // again for another strategy finds that exchange already in use.
            val first = scope.get<MultiaccountModel>().createAccount(TradingStrategy.LongOnly.id, Exchange.Kucoin.id, false).await()!!.id
            scope.get<UserAccountModel> { parametersOf(first) }.createAccountApiKeys("kucoin-key", "secret", "pass").await()
        }
        val route = chooseExchange(TradingStrategy.FixedIncome.id, "KuCoin")
        // Expects the subaccount route for the new strategy, and a count that stays at 1 shows
        // that no second account was made.
        assertEquals(StoicNavController.Command.ReplaceTop(StoicRoute.AccountIntegration.OpenSubaccount(TradingStrategy.FixedIncome.id, Exchange.Kucoin.id).path), route)
        assertEquals(1, accounts().size)
    }

    @Test
    fun binanceFastApiConnectsTheAccount() {
        signUp("binance@example.org")
        koin.loadModules(listOf(UserAccounttScopedUiModule))
        val id = runBlocking { scope.get<MultiaccountModel>().createAccount(TradingStrategy.LongOnly.id, Exchange.Binance.id, false).await()!!.id }
        // setup() takes the activity through its lifecycle so that it can launch the OAuth intent.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val fastApi = scope.get<BinanceFastApiUseCase>()

        fastApi.startOAuthFlow(activity)
        // nextStartedActivity yields the intent that startOAuthFlow launched; it is polled because
        // the launch may happen after the call returns.
        val browser = awaitNonNull { shadowOf(activity).nextStartedActivity }
        assertEquals("accounts.binance.com", browser.data!!.host)
        // Binance's login page answers the app with a code and the state it was given
        val answer = Uri.parse("stoic://binance-oauth?code=binance-user&state=${browser.data!!.getQueryParameter("state")}")
        // The redirect is handed back as a RESULT_OK activity result carrying a VIEW intent, as
        // the system would deliver it when the browser returns.
        fastApi.handleActivityResult(12017, Activity.RESULT_OK, Intent(Intent.ACTION_VIEW, answer), activity)

        // Waits for any status other than None or Loading, so a failure shows up in the assertion
        // below rather than as a timeout.
        awaitNonNull { fastApi.fastApiStatus.value.takeIf { it !is BinanceFastApiUseCase.FastApiStatus.Loading && it != BinanceFastApiUseCase.FastApiStatus.None } }
        assertEquals(BinanceFastApiUseCase.FastApiStatus.Success, fastApi.fastApiStatus.value)
        assertTrue(runBlocking { scope.get<MultiaccountRepository>().fetchById(id, skipCache = true).get()!!.isApiKeysConnected })
    }

    /**
     * Up to 100 tries with 100 ms of sleep each, roughly ten seconds plus idling time, before it
     * throws AssertionError.
     */
    private fun <T> awaitNonNull(value: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Frames are stepped only when a test has turned auto-advance off, as chooseExchange
            // does.
            if (!compose.mainClock.autoAdvance) compose.mainClock.advanceTimeByFrame()
            value()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("timed out")
    }
}
