/*
 * Shows the system splash screen while deciding where the app should go, and keeps it up as long
 * as the view model's keepSplashScreen flag is true. In onCreate the activity wires view-model
 * progress and alert streams to the UI and listens for the session refresh result. It then either
 * handles a deep-link intent directly or refreshes the session first. Every refresh outcome ends
 * in the same intent handling, and onNewIntent feeds later intents through that path too. The
 * shared scope is cancelled in onDestroy, which stops every collector started here.
 */
package com.lanvovia.stoic_android.ui.activities.splashScreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.lanvovia.helpers.StoicMainScope
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.helpers.launchSingle
import com.lanvovia.helpers.ui.Alert
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.stoic.auth.domain.SessionModel
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.model.TaskResult
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.feature.abplatform.domain.ABPlatformModel
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.viewmodel.deeplink.DeeplinkViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {
    private val sessionModel by lazy { StoicKoin.koin.appScope().get<SessionModel>() }
    private val abPlatformModel by lazy { StoicKoin.koin.appScope().get<ABPlatformModel>() }
    /**
     * Every coroutine and flow collector started by this activity runs in this scope, so
     * cancelling it in onDestroy stops them all together.
     */
    val scope = StoicMainScope()
    val content: ViewGroup by lazy { findViewById<ViewGroup>(android.R.id.content)!! }
    val viewModel = DeeplinkViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        logd("SplashActivity") { "ON CREATE" }
        // The flag is set before the splash screen is installed, so the keep-on-screen condition
        // reads true from its first check.
        viewModel.keepSplashScreen = true
        val splashscreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_layout)
        splashscreen.setKeepOnScreenCondition { viewModel.keepSplashScreen }
        // With this extra set, createIntent's clear-task flags have already removed the task's
        // other activities. This instance then closes at once, leaving nothing on screen.
        if (intent.getBooleanExtra(EXTRA_FINISH_IMMEDIATELY, false)) {
            finish()
            return
        }
        scope.launch {
            viewModel.dataUpdater.collect { state ->
                content.handleProgressDataState(state)
            }
        }
        scope.launch {
            viewModel.infoUpdater.collect { info ->
                Alert.baseInfoAlert(
                    info.message.msg,
                    this@SplashActivity,
                    info.completion
                )
            }
        }

        // The collector for refresh results is set up before refresh() is called below. Failure
        // and Success both continue to processRefreshResult, Failure passing null.
        sessionModel
            .refreshTaskFlow
            .result
            .onEach { result ->
                when (result) {
                    is TaskResult.None -> {}
                    is TaskResult.Failure -> {
                        logd(throwable = result.error) { "Failed to refresh auth token." }
                        processRefreshResult(null)
                    }
                    is TaskResult.Success<SessionModel.RefreshResult> -> {
                        processRefreshResult(result.value)
                    }
                }
            }
            .launchIn(scope)
        when {
            // A data URI on an activity that is not the task root is handled at once, and no
            // session refresh is started for it.
            intent.data != null && !isTaskRoot -> {
                logd("SplashActivity") { "PROCESS intent 3" }
                processIntent(intent)
            }

            else -> {
                sessionModel.refresh()
            }
        }
    }

    private fun processRefreshResult(result: SessionModel.RefreshResult?) {
        // Every case, including null from a failed refresh, falls through to processIntent with
        // the activity's current intent.
        when (result) {
            is SessionModel.RefreshResult.Failure -> {}
            is SessionModel.RefreshResult.Success -> {}

            null -> {}
        }
        processIntent(intent)

    }

    private fun processIntent(intent: Intent) {
        // Handling runs under the fixed key "handle-intent" and always reports startedByPush as
        // false.
        scope.launchSingle("handle-intent") {
            viewModel.handleIntent(
                newIntent = intent,
                startedByPush = false,
                activity = this@SplashActivity
            )
        }
    }

    override fun onNewIntent(intent: Intent) {
        logd("SplashActivity") { "PROCESS intent 4" }
        // The passed intent is processed directly. setIntent is not called, so a later
        // processRefreshResult still uses the original intent.
        processIntent(intent)
        super.onNewIntent(intent)

    }

    override fun onDestroy() {
        logd("SplashActivity") { "ON DESTROY" }
        super.onDestroy()
        // The view model is finalized before the scope is cancelled.
        viewModel.finalize()
        scope.cancel()
    }

    companion object {
        private const val EXTRA_FINISH_IMMEDIATELY = "EXTRA_FINISH_IMMEDIATELY"
        fun createIntent(
            context: Context,
            finishImmediately: Boolean = false
        ): Intent {
            return Intent(context, SplashActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK clears the existing task, so this activity
                // starts as its new root.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(EXTRA_FINISH_IMMEDIATELY, finishImmediately)
            }

        }
    }
}
