/*
 * Sets up a signed-up user with a long-only Binance account and API keys, deposits 0.5 BTC priced
 * at 40,000, allocates all of it and pays an invoice. It then shows AccountDetailsGraph behind an
 * empty start destination and navigates to that account's details. One test waits for the
 * portfolio and its returns. The other taps Manage hedging and checks the route the screen sends.
 */
package com.lanvovia.stoic.feature.accdetails

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.composable
import com.lanvovia.stoic.core.di.coreUiModule
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.GraphTest
import com.lanvovia.stoic.feature.accdetails.ui.navigation.AccountDetailsGraph
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationModel
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationSetup
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.TradingStrategy
import com.lanvovia.stoic.feature.payment.domain.PaymentRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** The account details screen of a long-only account trading 0.5 BTC, on the app's modules and the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsScreenTest : GraphTest() {

    /**
     * Returns the new account's id, which is filled in by the before block while showGraph runs.
     */
    private fun showAllocatedAccount(): String {
        // The id must be lateinit because it is assigned inside the suspend before lambda and read
        // only after showGraph returns.
        lateinit var id: String
        showGraph("start", coreUiModule, before = {
            id = scope.get<MultiaccountModel>().createAccount(TradingStrategy.LongOnly.id, Exchange.Binance.id, isPartial = false).await()!!.id
            scope.get<UserAccountModel> { parametersOf(id) }.createAccountApiKeys("key-a", "secret", null).await()
            backend.prices["BTC"] = 40000.0
            backend.deposit("key-a", "BTC", 0.5)
            scope.get<AllocationModel>().sendAllocation(id, listOf(AllocationSetup("BTC", 0.5f))).await()
            scope.get<PaymentRepository>().createPaddlePayInvoice(1)
            backend.invoices.last().paid = true
        }) {
            // An empty start destination gives the NavHost a place to begin; the details screen is
            // reached later through nav.navigate.
            composable("start") {}
            AccountDetailsGraph(it)
        }
        nav.navigate(StoicRoute.AccountDetailsScreen(id).path)
        return id
    }

    @Test
    fun theAccountsPortfolioAndReturnsAreShown() {
        showAllocatedAccount()
        waitForText("PORTFOLIO ASSETS")
        waitForText("BTC")
        // BTC is the only allocated asset, so it makes up all of the portfolio.
        compose.onNodeWithText("100%").assertExists()
        // the returns' balance above and the asset's amount below, both "$20 000.00"
        compose.waitUntil(10_000) { compose.onAllNodesWithText("\$20", substring = true).fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun manageHedgingOpensTheAccountsHedging() {
        val id = showAllocatedAccount()
        waitForText("Manage hedging")
        compose.onNodeWithText("Manage hedging").performScrollTo().performClick()
        // There are two routes: the details route from showAllocatedAccount, then the one the
        // click sends.
        compose.waitUntil(10_000) { routes.size == 2 }
        assertEquals(StoicRoute.Hedging(id).path, routes.last())
    }
}
