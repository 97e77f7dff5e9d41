package com.lanvovia.stoic.feature

import android.os.Looper
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.lanvovia.stoic.auth.AppModulesTest
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.registerComposeHost
import com.lanvovia.stoic.core.theme.StoicTheme
import com.lanvovia.stoic.feature.user.domain.UserRepository

import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.koin.compose.KoinContext
import org.koin.core.module.Module

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Shows a feature's navigation graph, as ComposeHolderActivity hosts it, for a signed-up user;
 * the screens' navigation commands drive its NavHost and are kept in [routes].
 */
abstract class GraphTest : AppModulesTest() {

    init {
        registerComposeHost()
    }

    @get:Rule
    val compose = createComposeRule()

    val nav by lazy { StoicNavController() }
    val routes = mutableListOf<String>()

    /** [before] runs once the user has signed up, before the graph shows. */
    fun showGraph(
        start: String,
        vararg uiModules: Module,
        before: suspend () -> Unit = {},
        graph: NavGraphBuilder.(StoicNavController) -> Unit
    ) {
        runBlocking {
            scope.get<AuthModel>().register("pam@example.org", null, true).await()
            // the user is loaded at the session's start, which AppModulesTest leaves to a double
            scope.get<UserRepository>().fetch(skipCache = true)
            before()
        }

        koin.loadModules(uiModules.toList())
        // The app's Firebase comes from its build's google-services values; a test app stands in.
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(
            app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build()
        )
        // KoinContext: each test starts its own Koin, which the composition must not keep from
        // an earlier test.
        compose.setContent {
            KoinContext(koin) { StoicTheme {
                val host = rememberNavController()
                LaunchedEffect(Unit) {
                    nav.screenBus.collect {
                        if (it is StoicNavController.Command.Back) host.popBackStack()
                        if (it is StoicNavController.Command.Navigate) {

                            routes += it.route
                            // routes of other graphs are only recorded
                            runCatching { host.navigate(it.route) }

                        }

                    }
                }
                NavHost(host, start) { graph(nav) }
            } }
        }
    }

    fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Lets the screens' timed work (such as a 5 s status poll) run. */
    fun poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        compose.waitForIdle()
    }
}
