package com.lanvovia.stoic.feature.payment.ui

import android.os.Looper
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.lanvovia.stoic.auth.AppModulesTest
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.registerComposeHost
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.theme.StoicTheme
import com.lanvovia.stoic.feature.payment.domain.di.paymentDomainModule
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The payment screens in the app's payment graph, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class PaymentScreensTest : AppModulesTest() {

    init {
        registerComposeHost()
    }

    @get:Rule
    val compose = createComposeRule()

    val nav by lazy { StoicNavController() }
    val routes = mutableListOf<String>()

    /** Shows the payment graph from [start]; the screens' navigation commands drive its NavHost. */
    fun showPaymentGraph(start: String) {
        runBlocking { scope.get<AuthModel>().register("pam@example.org", null, true).await() }
        koin.loadModules(listOf(paymentDomainModule, paymentUiModule))
        // The app's Firebase comes from its build's google-services values; a test app stands in.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) FirebaseApp.initializeApp(
            RuntimeEnvironment.getApplication(),
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build()
        )
        compose.setContent {
            StoicTheme {
                val host = rememberNavController()
                LaunchedEffect(Unit) {
                    nav.screenBus.collect {
                        if (it is StoicNavController.Command.Navigate) { routes += it.route; host.navigate(it.route) }
                    }
                }
                NavHost(host, start) { PaymentGraph(nav) }
            }
        }
    }

    fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Lets the screens' status polls (every 5 s) run. */
    fun poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        compose.waitForIdle()
    }

    @Test
    fun aYearlyPlanPaidByCardSucceedsOnlyOnceThePaymentIsRecorded() {
        showPaymentGraph(StoicRoute.Payment.PlanSelector.path)
        waitForText("Yearly")
        compose.onNodeWithText("Yearly", substring = true).performClick()
        compose.onNodeWithText("Pay $290", substring = true).performClick()
        compose.onNodeWithText("Pay by card").performClick()
        waitForText("Start payment")
        poll()
        assertTrue(routes.none { it.startsWith("/payment/success") })
        compose.onNodeWithText("Payment will start soon".uppercase()).assertExists()

        backend.invoices.last().paid = true
        compose.waitUntil(20_000) { poll(); routes.any { it.startsWith("/payment/success") } }
        waitForText("Fees are paid".uppercase())
        compose.onNodeWithText("$290 received", substring = true, ignoreCase = true).assertExists()
    }
}
