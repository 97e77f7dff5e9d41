/*
 * Runs the welcome, login and signup screens. The email and weekly opt-in flag are held in one
 * ViewState flow. Email registration, one-time-token requests and Google sign-in are started
 * through AuthModel. The init block subscribes to each task's state and result flows, so the
 * outcome of every request arrives asynchronously rather than as a return value. Failures become a
 * triggered dialog event that the UI must clear with consumeDialog. Successful registration or
 * Google login ends in navigateNextAfterAuth, which picks the next root screen and may replay a
 * cached deep link.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.domain.api.model.TaskResult
import com.lanvovia.stoic.core.domain.api.model.TaskState
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.core.logger.api.loge
import com.lanvovia.stoic.core.logger.api.logi
import com.lanvovia.stoic.core.logger.api.logw
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.utils.AnalyticViewModel
import com.lanvovia.helpers.StoicHelpers
import com.lanvovia.helpers.analytics.Analytics
import com.lanvovia.helpers.analytics.AppsflyerEvent
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.deeplink.processor.DeepLinkStore
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await

/**
 * The same class serves all three screens, and screenType decides which Avo events fire and
 * whether email submission logs in or registers.
 */
class LoginSignupViewModel(
    private val navController: StoicNavController,
    private val authModel: AuthModel,
    private val multiaccountRepository: MultiaccountRepository,
    private val context: Context,
    val screenType: ScreenType
) : ViewModel(), AnalyticViewModel {

    /**
     * Defaults mean a fresh screen has an empty, invalid email and the weekly opt-in already
     * checked.
     */
    data class ViewState(
        val email: String = "",
        val recieveWeekly: Boolean = true,
        val isEmailValid: Boolean = false,
        val isScreenInProgress: Boolean = false,
        val dialogEvent: StateEventWithContent<DialogEvent> = consumed(),
    )

    /**
     * The private timestamp makes otherwise identical dialogs unequal, so showing the same error
     * twice still produces a new value that MutableStateFlow, which drops equal values, will emit.
     */
    data class DialogEvent(
        val title: String,
        val message: String,
        val onAction: () -> Unit,
        private val timestamp: Long = System.currentTimeMillis(),
    )

    /**
     * The only state exposed to the UI; every mutation goes through update so concurrent flow
     * collectors do not overwrite each other's fields.
     */
    val viewState = MutableStateFlow(ViewState())


    enum class ScreenType {
        Welcome,
        Login,
        Signup
    }

    /**
     * All subscriptions live in viewModelScope and stop when the view model is cleared.
     */
    init {
        // The three state collectors all write the same isScreenInProgress flag, so the value
        // reflects whichever task flow emitted last, not whether any task is running.
        authModel.registerTaskFlow.state
            .onEach { state ->
                viewState.update {
                    it.copy(isScreenInProgress = state == TaskState.Running)
                }
            }
            .launchIn(viewModelScope)

        authModel.requestOneTimeTokenTaskFlow.state
            .onEach { state ->
                viewState.update {
                    it.copy(isScreenInProgress = state == TaskState.Running)
                }
            }
            .launchIn(viewModelScope)

        authModel.googleLoginTaskFlow.state
            .onEach { state ->
                viewState.update {
                    it.copy(isScreenInProgress = state == TaskState.Running)
                }
            }
            .launchIn(viewModelScope)

        // Failure branches switch to Dispatchers.Main.immediate before showing the dialog, so the
        // Avo call and state update run on the main thread.
        authModel.registerTaskFlow.result
            .onEach { result ->
                when (result) {
                    is TaskResult.Failure -> withContext(Dispatchers.Main.immediate) {
                        showError(
                            text = result.error.message ?: "Something went wrong",
                            action = { performEmailAuth() }
                        )
                    }

                    TaskResult.None -> Unit

                    is TaskResult.Success -> when (result.value) {
                        AuthModel.RegisterResponse.Registered ->
                            navigateNextAfterAuth()

                        // The account was not created directly; the user must finish by opening
                        // the emailed link, so the app waits for a deep link.
                        AuthModel.RegisterResponse.RequestedOneTimeToken -> navController.navigate(StoicRoute.Auth.WaitDeeplink.path)
                    }
                }
            }
            .launchIn(viewModelScope)

        authModel.requestOneTimeTokenTaskFlow.result
            .onEach { result ->
                when (result) {
                    is TaskResult.Failure -> withContext(Dispatchers.Main.immediate) {
                        showError(
                            text = result.error.message ?: "Something went wrong",
                            action = { performEmailAuth() }
                        )
                    }

                    TaskResult.None -> Unit

                    is TaskResult.Success -> {
                        // true means no existing account was found for the email
                        if (result.value) {
                            showError("We did't find existing account with email ${viewState.value.email}" + "\n\n" + "Please sign up first to start using Stoic.")
                        } else {
                            navController.navigate(StoicRoute.Auth.WaitDeeplink.path)
                        }
                    }
                }
            }
            .launchIn(viewModelScope)


        authModel.googleLoginTaskFlow.result
            .onEach { result ->
                when (result) {
                    is TaskResult.Failure -> withContext(Dispatchers.Main.immediate) {
                        // No retry action is offered here, because a Google retry needs a new
                        // sign-in intent from the UI.
                        showError(result.error.message ?: "Something went wrong")
                    }

                    TaskResult.None -> Unit

                    is TaskResult.Success -> navigateNextAfterAuth()
                }
            }
            .launchIn(viewModelScope)
    }

    fun handleSupport() {
        navController.navigate(StoicRoute.Intercom.Messenger.path)
    }


    /**
     * Invalid emails are silently ignored, so the UI should disable submission using isEmailValid.
     */
    fun performEmailAuth(context: Context? = null) {
        if (!isValidEmail(viewState.value.email)) {
            return
        }
        // Every screen type other than Login, including Welcome, takes the registration path.
        if (screenType == ScreenType.Login) {
            Avo.loginSubmit()
            context?.let {
                // The Appsflyer event needs an activity context, so it is sent only when the
                // caller passes one.
                Analytics.logAppsflyerEvent(AppsflyerEvent.WelcomeEmailSubmitted, activity = it)
            }
            authModel.requestOneTimeToken(viewState.value.email)
        } else {
            Avo.signupSubmit(recieveWeekly = viewState.value.recieveWeekly)
            authModel.register(
                email = viewState.value.email, referrerId = StoicHelpers.installID,
                isEmailNotificationsAllowed = viewState.value.recieveWeekly
            )
        }

    }


    fun onEmailChanged(str: String) {
        viewState.update {
            it.copy(
                email = str.trim(),
                isEmailValid = isValidEmail(str.trim())
            )
        }
    }

    private fun isValidEmail(email: String?): Boolean {
        val emailValidValue = !Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}")
            .matcher(email ?: "")
            .matches()
        return !emailValidValue

    }

    fun setRecieveWeeklyChecked(checked: Boolean) {
        viewState.update { it.copy(recieveWeekly = checked) }
    }


    /**
     * Logs the click event for the current screen, then builds a sign-in intent that requests an
     * ID token and the email. The caller must launch the intent and pass the result to
     * processSignInIntent.
     */
    fun getGoogleSignInIntent(context: Context): Intent {
        when (screenType) {
            ScreenType.Welcome -> Avo.welcomeGoogleClick()
            ScreenType.Login -> Avo.loginWithGoogleClick()
            ScreenType.Signup -> Avo.signupWithGoogleClick()
        }
        val gso = GoogleSignInOptions
            .Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN
            )
            .requestIdToken(
                // the stage client id is only used for stage build types
                if ("release".lowercase()
                        .contains("stage")
                ) "YOUR_STAGE_GOOGLE_CLIENT_ID.apps.googleusercontent.com" else "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
            )
            .requestEmail()
            .build()

        val googleSignInClient =
            GoogleSignIn.getClient(context, gso)
        return googleSignInClient.signInIntent
    }

    /**
     * Launches an external viewer for the agreement URL.
     */
    fun openUserAgreement(context: Context) {
        Avo.signupUserAgreementClick()
        context.startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://legal.example/blog/user-agreement/")
        })
    }

    override fun trackScreenOpened() {
        when (screenType) {
            ScreenType.Welcome -> Avo.welcomeShow()
            ScreenType.Login -> Avo.loginShow()
            ScreenType.Signup -> Avo.signupShow()
        }
    }

    /**
     * A null intent is treated as a cancelled flow and is reported with a softer analytics message
     * than a real failure.
     */
    fun processSignInIntent(intent: Intent?) {
        if (intent == null) {
            logi { "Google auth Intent is null" }
            showError(
                "Unable to perform Google authorization. Intent is cancelled. Please try again or contact support.",
                avoText = "Unable to perform Google authorization. Most likely user cannceled the flow. It is okay."
            )
        } else {
            viewModelScope.launch {
                try {
                    // await suspends until the Google task completes, and a failed task throws,
                    // which lands in the catch block below.
                    val idToken = GoogleSignIn.getSignedInAccountFromIntent(intent).await().idToken
                    logd { "Google idToken obtained: ${idToken != null}" }
                    if (idToken != null) {
                        performGoogleAuth(idToken)
                    } else {
                        logw { "Google Id token is null" }
                        showError(
                            "Unable to perform Google authorization. Can't obtain id token. Please try again or contact support.",
                            avoText = "Unable to obtain id token from user's google account",
                        )
                    }
                } catch (e: Exception) {
                    loge(e) { "Google failed to get account from intent" }
                    showError(
                        "Unable to perform Google authorization. Please try again or contact support.",
                        avoText = "Unable to perform Google authorization. Error = ${e.message}"
                    )
                }
            }
        }
    }

    /**
     * The current weekly opt-in is sent along with the token, so Google sign-ups respect the
     * checkbox too.
     */
    fun performGoogleAuth(idToken: String) {
        authModel.googleLogin(idToken, null, viewState.value.recieveWeekly)
    }

    /**
     * Navigation runs in a coroutine launched in viewModelScope, so callers return before the root
     * changes.
     */
    private fun navigateNextAfterAuth() {
        viewModelScope.launch {

            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions are
            // treated as already enabled.
            val areNotificationsEnabled = if (Build.VERSION.SDK_INT >= 33) {
                ContextCompat.checkSelfPermission(
                    context, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            } else {
                true
            }
            val deeplink = DeepLinkStore.getCachedDeeplink()
            if (deeplink != null) {
                // The cached link is cleared even when it will not be used, so on the
                // notification-enabler path the deep link is dropped.
                DeepLinkStore.clearCachedDeeplink()
            }
            if (!areNotificationsEnabled) {
                navController.setRoot(
                    StoicRoute.Onboarding.NotificationEnabler.path
                )
            } else {
                // The main screen becomes the root first, and the deep-link screen is then pushed
                // on top so back navigation returns to it.
                navController.setRoot(
                    StoicRoute.MainScreen.path
                )
                if (deeplink != null) {
                    navController.navigate(deeplink.screenContext)
                }
            }
        }
    }

    /**
     * By default, analytics receives the same message the user sees, and the dialog action is a
     * no-op.
     */
    private fun showError(
        text: String,
        title: String = "Something went wrong",
        avoText: String = text,
        action: (() -> Unit)? = null
    ) {
        Avo.error(errorMessage = avoText)
        viewState.update {
            it.copy(
                dialogEvent = triggered(
                    DialogEvent(
                        title = title,
                        message = text,
                        onAction = action ?: {}
                    )
                )
            )
        }
    }

    /**
     * Must be called after the UI shows the dialog; otherwise the event stays triggered and could
     * be shown again.
     */
    fun consumeDialog() {
        viewState.update { it.copy(dialogEvent = consumed()) }
    }

    /**
     * Unlike openUserAgreement, this sends no Avo event.
     */
    fun openPrivacyPolicy(context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://legal.example/privacy-policy")
        })
    }

    /**
     * Used from the Welcome screen to move to the dedicated login screen.
     */
    fun loginFlow() {
        Avo.welcomeLoginClick()
        navController.navigate(StoicRoute.Auth.Login.path)
    }

    fun signUpFlow() {
        Avo.welcomeSignupClick()
        navController.navigate(StoicRoute.Auth.SignUp.path)
    }


}
