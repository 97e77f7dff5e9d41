/*
 * Drives AllocationScreen and ManageAllocationScreen directly, with no NavHost. The view models
 * are built by hand from the app scope's dependencies and share one StoicNavController, whose
 * screenBus replay cache shows what each screen asked for. fundedAccount signs a user up and gives
 * a Binance account 0.5 BTC at 40,000; allocateAllOfTheCoin then picks BTC, adds it and presses
 * Confirm. The tests check three cases: a confirmed allocation reaches the account and leads to
 * plan selection; a balance that shrinks before Confirm is refused with a shown error; lowering an
 * allocation on the manage screen updates the balance.
 */
package com.lanvovia.stoic.feature.allocation

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextReplacement
import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.allocation.ui.screen.ManageAllocationScreen
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.ManageAllocationViewModel
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationModel
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationSetup
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.github.michaelbull.result.get
import com.lanvovia.stoic.auth.AppModulesTest
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.registerComposeHost
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.theme.StoicTheme
import com.lanvovia.stoic.feature.allocation.ui.screen.AllocationScreen
import com.lanvovia.stoic.feature.allocation.ui.viewmodel.AllocationViewModel
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.UserAccountModel
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.TradingStrategy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The allocation screens with their view models, on the app's modules and the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AllocationScreensTest : AppModulesTest() {

    /**
     * Runs in the constructor, so it comes before any setContent in the tests.
     */
    init {
        registerComposeHost()
    }

    @get:Rule
    val compose = createComposeRule()

    /**
     * Shared by the view models and the asserts: every command a screen sends lands in screenBus
     * and is read back through replayCache.
     */
    private val navController by lazy { StoicNavController() }

    /** A Binance account whose exchange holds 0.5 BTC at $40,000. */
    private fun fundedAccount(): String = runBlocking {
        scope.get<AuthModel>().register("alloc@example.org", null, true).await()
        // The !! fails the test if createAccount gives no account.
        val id = scope.get<MultiaccountModel>().createAccount(TradingStrategy.LongOnly.id, Exchange.Binance.id, isPartial = false).await()!!.id
        scope.get<UserAccountModel> { parametersOf(id) }.createAccountApiKeys("key-a", "secret", null).await()
        backend.prices["BTC"] = 40000.0
        backend.deposit("key-a", "BTC", 0.5)
        // runBlocking returns this last expression, so fundedAccount yields the account id.
        id
    }

    private fun allocateAllOfTheCoin(id: String, beforeConfirm: () -> Unit = {}) {
        // Only the first scope.get takes the account id as a Koin parameter; the others are
        // resolved from the scope by type.
        val viewModel = AllocationViewModel(
            navController, id, scope.get { parametersOf(id) }, scope.get(), scope.get(), scope.get(), false, scope.get(),
        )
        compose.setContent { StoicTheme { AllocationScreen(viewModel) } }
        waitFor("BTC")
        compose.onNodeWithText("BTC").performClick()
        waitFor("Add")
        compose.onNodeWithText("Add").performClick()
        // Waits until no node reads Add, so the addition has taken effect before beforeConfirm
        // runs and Confirm is pressed.
        waitUntil { compose.onAllNodes(hasText("Add")).fetchSemanticsNodes().isEmpty() }
        // Runs after the screen has loaded the funds, so a change made here reaches the backend
        // but not what the screen shows.
        beforeConfirm()
        compose.onNodeWithText("Confirm").performClick()
    }

    /** Also runs the main looper, where the view models' coroutines resume after the backend answers. */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) {
        // idle() runs only the tasks already due, so each check of the condition advances the
        // looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun waitFor(text: String) = waitUntil { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun allocationSetOnTheScreenReachesTheAccount() {
        val id = fundedAccount()
        allocateAllOfTheCoin(id)
        // replayCache keeps the commands already sent, so a command emitted before this check is
        // still seen.
        waitUntil { navController.screenBus.replayCache.isNotEmpty() }
        // no running plan yet: the user goes on to choose one
        assertEquals(StoicNavController.Command.ReplaceTop(StoicRoute.Payment.PlanSelector.path), navController.screenBus.replayCache.last())
        val repository = scope.get<MultiaccountRepository>()
        assertTrue(runBlocking { repository.fetchById(id, skipCache = true).get()!!.isAllocated })
        // All 0.5 BTC is allocated, so the account's single portfolio holds a single asset of 0.5.
        assertEquals("0.5", runBlocking { repository.fetchPortfolio(id, skipCache = true).get()!!.single().assets.single().amount })
    }

    @Test
    fun allocationAboveTheExchangesFundsIsRefusedAndShown() {
        val id = fundedAccount()
        // the funds shrink on the exchange while the screen shows them
        allocateAllOfTheCoin(id) { backend.deposit("key-a", "BTC", -0.3) }
        waitFor("Failed to confirm allocation.")
        // The refused allocation leaves the account unallocated; skipCache makes the value come
        // from the backend.
        assertEquals(false, runBlocking { scope.get<MultiaccountRepository>().fetchById(id, skipCache = true).get()!!.isAllocated })
    }

    @Test
    fun partOfTheAllocationIsWithdrawnOnTheManageScreen() {
        val id = fundedAccount()
        // The allocation is set through the model rather than a screen, so the manage screen opens
        // with all $20,000 (0.5 × 40,000) allocated.
        runBlocking { scope.get<AllocationModel>().sendAllocation(id, listOf(AllocationSetup("BTC", 0.5f))).await() }
        val viewModel = ManageAllocationViewModel(navController, id, scope.get { parametersOf(id) }, scope.get(), scope.get(), false)
        compose.setContent { StoicTheme { ManageAllocationScreen(viewModel) } }
        // Waits for the view model's state to leave its placeholder before the field is edited.
        waitUntil { !viewModel.state.value.showPlaceholder }
        // the allocation to keep: $15,000 of $20,000
        compose.onNode(hasSetTextAction()).performTextReplacement("15000")
        compose.onNodeWithText("Confirm").performClick()
        waitFor("Are you sure you want to decrease the allocated amount?")
        // Two nodes now read Confirm, and onLast clicks the later of them, the one that came with
        // the question.
        compose.onAllNodesWithText("Confirm").onLast().performClick()
        waitUntil { navController.screenBus.replayCache.isNotEmpty() }
        assertEquals(StoicNavController.Command.ReplaceTop(StoicRoute.AccountIntegration.AllocationIsUpdating(id, true).path), navController.screenBus.replayCache.last())
        val balance = runBlocking { scope.get<MultiaccountRepository>().fetchSummary(id, skipCache = true).get()!!.balance }
        // Keeping 15,000 of the 20,000 must leave a summary balance of exactly 15,000 USD.
        assertEquals(Money(15000.0, Currency.USD), balance)
    }
}
