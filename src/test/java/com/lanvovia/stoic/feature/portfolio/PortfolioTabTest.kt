/*
 * Hosts MultistrategyScreen alone on a "tab" route. Before it is shown, the test creates a Binance
 * account and attaches API keys to it, then clicks the account's strategy name and checks the
 * route that was recorded.
 */
package com.lanvovia.stoic.feature.portfolio

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.github.michaelbull.result.get
import com.lanvovia.stoic.core.basescreen.composableScreen
import com.lanvovia.stoic.core.di.coreUiModule
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.GraphTest
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.TradingStrategy
import com.lanvovia.stoic.feature.portfolio.ui.screen.MultistrategyScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** The multi-account portfolio tab on the app's modules and the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class PortfolioTabTest : GraphTest() {

    @Test
    fun theTabListsTheAccountsAndOpensOne() {
        // A local lateinit lets the before lambda assign the id that is used after showGraph
        // returns.
        lateinit var id: String
        showGraph("tab", coreUiModule, before = {
            id = scope.get<MultiaccountModel>().createAccount(TradingStrategy.LongOnly.id, Exchange.Binance.id, isPartial = false).await()!!.id
            scope.get<UserAccountModel> { parametersOf(id) }.createAccountApiKeys("key-a", "secret", null).await()
        }) { composableScreen("tab", it, MultistrategyScreen) }
        // Read after showGraph, when the before hook has already created the account; get()!!
        // fails if the fetch returned an error.
        val name = runBlocking { scope.get<MultiaccountRepository>().fetchById(id).get()!!.strategyName }
        // The header counts the accounts, so (1) confirms that the single created account is
        // listed.
        waitForText("YOUR STRATEGIES (1)")
        compose.onNodeWithText(name).performClick()
        // The route is recorded after the click is handled, so the test waits for it before
        // comparing.
        compose.waitUntil(10_000) { routes.isNotEmpty() }
        assertEquals(StoicRoute.AccountDetailsScreen(id).path, routes.last())
    }
}
