/*
 * Hosts ProfileScreen alone on "/profile" and checks where its controls navigate. Both tests
 * compare routes with a one-item list, so each click must record exactly one navigation.
 */
package com.lanvovia.stoic.feature.profile

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText

import androidx.compose.ui.test.performClick
import com.lanvovia.stoic.core.basescreen.composableScreen
import com.lanvovia.stoic.core.di.coreUiModule
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.GraphTest
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.payment.domain.PaymentRepository
import com.lanvovia.stoic.feature.profile.ui.screen.ProfileScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest : GraphTest() {

    /**
     * Only coreUiModule is passed here; GraphTest's showGraph sets up the graph for the single
     * "/profile" screen.
     */
    private fun showProfile() = showGraph("/profile", coreUiModule) { composableScreen("/profile", it, ProfileScreen) }

    @Test
    fun theProfileShowsTheUserAndOpensItsEditing() {
        showProfile()
        waitForText("pam@example.org")
        compose.onNodeWithContentDescription("Edit").performClick()
        // The list must equal exactly one route, so any second navigation fails the test.
        assertEquals(listOf(StoicRoute.EditProfile.path), routes)
    }

    @Test
    fun anUnpaidPlanShowsUnpaidFeesThatLeadToFinances() {
        showProfile()
        // Creates an unpaid invoice and refreshes finances with skipCache = true after the screen
        // is already up, so the profile has to pick up the change while it is shown.
        runBlocking {
            scope.get<PaymentRepository>().createPaddlePayInvoice(1)
            scope.get<FinancesRepository>().fetchPayments(skipCache = true)
        }
        waitForText("Fees unpaid")
        compose.onNodeWithText("Fees unpaid").performClick()
        assertEquals(listOf(StoicRoute.Finances.path), routes)
    }
}
