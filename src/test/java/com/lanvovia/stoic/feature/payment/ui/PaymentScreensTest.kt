/*
 * Runs the app's payment graph from the plan selector: it picks the yearly plan and a payment
 * method, then checks that the success or pending screen appears only after the test sets the
 * backend's last invoice to paid. Before that change, the card flow must stay on its start screen
 * however often it polls, and the crypto flow must show a failure. poll, routes and waitForText
 * come from GraphTest.
 */
package com.lanvovia.stoic.feature.payment.ui

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.feature.GraphTest
import com.lanvovia.stoic.feature.payment.domain.di.paymentDomainModule
import com.lanvovia.stoic.feature.intercom.impl.di.intercomModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The payment screens in the app's payment graph, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class PaymentScreensTest : GraphTest() {

    @Test
    fun aYearlyPlanPaidByCardSucceedsOnlyOnceThePaymentIsRecorded() {
        showGraph(StoicRoute.Payment.PlanSelector.path, paymentDomainModule, paymentUiModule) { PaymentGraph(it) }
        waitForText("Yearly")
        // substring = true because the plan's label holds more text than the word itself.
        compose.onNodeWithText("Yearly", substring = true).performClick()
        compose.onNodeWithText("Pay $290", substring = true).performClick()
        compose.onNodeWithText("Pay by card").performClick()
        waitForText("Start payment")
        poll()
        // One poll while the invoice is unpaid must not navigate to success.
        assertTrue(routes.none { it.startsWith("/payment/success") })
        compose.onNodeWithText("Payment will start soon".uppercase()).assertExists()

        backend.invoices.last().paid = true
        // Polls repeatedly for up to 20 seconds, because the success route is only reached after a
        // poll sees the paid invoice.
        compose.waitUntil(20_000) { poll(); routes.any { it.startsWith("/payment/success") } }
        waitForText("Fees are paid".uppercase())
        compose.onNodeWithText("$290 received", substring = true, ignoreCase = true).assertExists()
    }

    @Test
    fun aCryptoTransferFailsUntilThePaymentIsRecorded() {
        showGraph(StoicRoute.Payment.PlanSelector.path, paymentDomainModule, paymentUiModule, intercomModule) { PaymentGraph(it) }
        waitForText("Yearly")
        compose.onNodeWithText("Yearly", substring = true).performClick()
        compose.onNodeWithText("Pay $290", substring = true).performClick()
        compose.onNodeWithText("Pay by crypto").performClick()
        compose.waitUntil(10_000) { backend.invoices.isNotEmpty() }
        // The screen shows the invoice's address, so waiting for it ensures the invoice has been
        // loaded into the view.
        waitForText(backend.invoices.last().address!!)

        compose.onNodeWithText("Transfer is done").performClick()
        // Confirming before the invoice is paid leads to the failure screen.
        waitForText("Payment failed".uppercase())
        backend.invoices.last().paid = true
        compose.onNodeWithText("Back to transfer details").performClick()
        waitForText("Transfer is done")
        compose.onNodeWithText("Transfer is done").performClick()
        waitForText("Fees are pending".uppercase())
        // Once the invoice is paid, the crypto path ends on FeesArePending, not on a success
        // route.
        assertEquals(StoicRoute.Payment.FeesArePending.path, routes.last())
    }
}
