/*
 * Creates an invoice for a plan and, if asked, marks it paid on the backend. It then shows
 * FinancesGraph at the Finances route and checks the payment history. An unpaid fee offers Pay
 * now, which must send only the plan selector route. A paid yearly plan can be cancelled through a
 * confirmation dialog, after which the repository reports the subscription as Canceled.
 */
package com.lanvovia.stoic.feature.finances.ui

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.lanvovia.stoic.core.di.coreUiModule
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.GraphTest
import com.lanvovia.stoic.feature.finances.domain.entity.SubscriptionStatus
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.finances.ui.navigation.FinancesGraph
import com.lanvovia.stoic.feature.payment.domain.PaymentRepository
import com.github.michaelbull.result.get
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FinancesScreenTest : GraphTest() {

    private fun showFinances(planId: Int, paid: Boolean) {
        showGraph(StoicRoute.Finances.path, coreUiModule, before = {
            scope.get<PaymentRepository>().createPaddlePayInvoice(planId)
            if (paid) backend.invoices.last().paid = true
        }) { FinancesGraph(it) }
        // The heading is matched in its upper-cased form.
        compose.onNodeWithText("Payment history".uppercase()).assertExists()
    }

    @Test
    fun anUnpaidFeeIsShownWithItsPayButton() {
        showFinances(planId = 1, paid = false)
        waitForText("unpaid fee")
        compose.onNodeWithText("monthly", substring = true).assertExists()

        compose.onNodeWithText("Pay now").performScrollTo().performClick()
        // routes records only Navigate commands, so the start route is not in it and the click's
        // route is the only entry.
        assertEquals(listOf(StoicRoute.Payment.PlanSelector.path), routes)
    }

    @Test
    fun aPaidYearlyPlanIsListedAndCanBeCancelled() {
        // Plan 2, once paid, is what the screen is expected to list as a yearly starter plan.
        showFinances(planId = 2, paid = true)
        waitForText("yearly management fee")

        compose.onNodeWithText("paid").assertExists()
        compose.onNodeWithText("STARTER PLAN").assertExists()
        compose.onNodeWithText("Cancel subscription").performScrollTo().performClick()
        waitForText("Are you sure you want to cancel subscription?")
        // The button's text is matched with ignoreCase, so any casing of it passes.
        compose.onNodeWithText("Yes, cancel", ignoreCase = true).performClick()
        waitForText("Subscription is canceled")
        assertEquals(SubscriptionStatus.Canceled,
            runBlocking { scope.get<FinancesRepository>().fetchPayments(skipCache = false).get()!!.subscriptionStatus })
    }
}
