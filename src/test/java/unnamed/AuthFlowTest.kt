/*
 * Each test gets a LoginSignupViewModel from Koin with the test scope, a StoicNavController and a
 * screen type, and composes the matching screen. It drives that screen by text input and clicks,
 * then waits for the command that the view model last published on the controller's screen bus.
 * Answers from the backend reach the main looper, so every wait idles the looper before checking.
 * The outcomes are read back from the user repository, the backend's outbox and its request log.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.lanvovia.stoic.auth.AppModulesTest
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.basescreen.StoicNavController.Command
import com.lanvovia.stoic.core.registerComposeHost
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.theme.StoicTheme
import com.lanvovia.stoic.feature.user.domain.UserRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Sign-up, login e-mail and Google sign-in driven from the auth screens through authUiModule, on a
 * phone-sized screen (the sign-up form fits above its button).
 */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class AuthFlowTest : AppModulesTest() {

    /**
     * Runs before the compose rule is built, as init blocks and property initializers run in
     * declaration order.
     */
    init {
        registerComposeHost()
    }

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * JUnit makes a new test instance per test, so each test has its own controller and command
     * history.
     */
    private val nav by lazy { StoicNavController() }

    /**
     * authUiModule is loaded before each test, so show can get the view model from Koin.
     */
    @Before
    fun loadAuthUi() = koin.loadModules(listOf(authUiModule))

    private fun show(type: LoginSignupViewModel.ScreenType) {
        // The parameters are handed in this order: scope, controller, screen type.
        val vm = koin.get<LoginSignupViewModel> { parametersOf(scope, nav, type) }
        compose.setContent {
            StoicTheme { if (type == LoginSignupViewModel.ScreenType.Welcome) WelcomeScreen(vm) else LoginSignupScreen(vm) }
        }
    }

    // the answers come back from the backend's threads to the main looper, which the test idles
    private fun await(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /**
     * Only the latest replayed command counts, and an empty cache never matches.
     */
    private fun awaitCommand(command: Command) = await { nav.screenBus.replayCache.lastOrNull() == command }

    private fun submit(email: String, button: String) {
        // onNode fails when more or fewer than one node can take text input.
        compose.onNode(hasSetTextAction()).performTextInput(email)
        compose.onNodeWithText(button).performClick()
    }

    @Test
    fun emailSignUp() = runBlocking {
        show(LoginSignupViewModel.ScreenType.Signup)
        submit("ann@example.org", "Sign up")
        // notifications are not allowed yet, so the flow goes on to ask for them
        awaitCommand(Command.SetRoot(StoicRoute.Onboarding.NotificationEnabler.path))
        assertEquals("ann@example.org", scope.get<UserRepository>().getUser().first()?.email)
    }

    @Test
    fun loginEmailSendsMagicLink() = runBlocking {
        scope.get<AuthModel>().register("bob@example.org", null, true).await()
        show(LoginSignupViewModel.ScreenType.Login)
        submit("bob@example.org", "Login")
        // A registered address leads to Navigate, not SetRoot, toward the screen that waits for
        // the link.
        awaitCommand(Command.Navigate(StoicRoute.Auth.WaitDeeplink.path))
        assertNotNull(backend.outbox["bob@example.org"])
    }

    @Test
    fun loginEmailOfNoAccountAsksToSignUp() {
        show(LoginSignupViewModel.ScreenType.Login)
        submit("nobody@example.org", "Login")
        await { compose.onAllNodesWithText("Please sign up first", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // No command at all was published, so the screen did not move.
        assertEquals(emptyList<Command>(), nav.screenBus.replayCache)
    }

    @Test
    fun googleSignIn() {
        // Unlike emailSignUp, notifications are already allowed here, and the flow is expected to
        // set the main screen as root.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        show(LoginSignupViewModel.ScreenType.Welcome)
        compose.onNodeWithText("Continue with Google").performClick()
        val activity = shadowOf(compose.activity)
        // This is the sign-in intent that the click started for a result; the test answers it
        // below as the sign-in activity would.
        val request = activity.nextStartedActivityForResult.intent
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.action)
        // The answer carries the e-mail and an ID token issued by the backend for that address.
        val account = Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, "gail@example.org")
            .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, backend.googleIdToken("gail@example.org"))
        activity.receiveResult(request, Activity.RESULT_OK, account)
        awaitCommand(Command.SetRoot(StoicRoute.MainScreen.path))
        // The backend's first recorded request must be the Google sign-in call.
        assertEquals("GET /stoic/api/v3/auth/social/google", backend.requests.first())
    }
}
