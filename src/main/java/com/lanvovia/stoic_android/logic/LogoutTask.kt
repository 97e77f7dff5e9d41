/*
 * Logs the user out by running a fixed list of suspend cleanup steps in order: analytics logout,
 * erasing settings and the Intercom session, deleting stored user records, dropping preferences,
 * then opening the splash screen and finishing the current activity. Each step has its own
 * try/catch, so a failure is logged and the later steps still run. The splash screen is started
 * before the current activity is finished, so the new screen is already launching when the old one
 * closes.
 */
package com.lanvovia.stoic_android.logic

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.lanvovia.helpers.AppState
import com.lanvovia.helpers.ApplicationObserver
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.helpers.utilities.Settings
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.intercom.api.StoicIntercom
import com.lanvovia.stoic.feature.survey.domain.SurveyPersistenceImpl
import com.lanvovia.stoic.feature.user.data.OfflineUserPersistence
import com.lanvovia.stoic.feature.user.data.UserPersistence
import com.lanvovia.stoic_android.ui.activities.splashScreen.SplashActivity

internal suspend fun logoutAction(currentActivity: Activity?) {
    UserStore.logi { "Performing logout" }
    // Without an activity the application instance is used, so dropping preferences and launching
    // the splash screen still get a context.
    val context = currentActivity ?: CNDAppInstanceHolder.instance
    // Every step runs even if an earlier one failed
    listOf(
        ::logoutAvo,
        ::dropSettingsAndSupport,
        ::dropPersistence,
        suspend { dropPreferences(context) },
        ::dropRemoteConfig,
        suspend { startSplashScreen(context) },
        suspend { finishCurrentActivity(currentActivity) }
    ).forEach {
        // Kotlin's CancellationException is an Exception, so a cancelled step is caught and logged
        // like any other failure and the loop moves on; Errors are not caught.
        try {
            it.invoke()
        } catch (t: Exception) {
            UserStore.loge(t) { "Error during logout" }
        }
    }
}

private suspend fun logoutAvo() {
    Avo.logout()
}

private suspend fun dropSettingsAndSupport() {
    Settings.eraseAll()

    val intercom = StoicKoin.getKoin().appScope().get<StoicIntercom>()
    intercom.logout()
}

private suspend fun dropPersistence() {
    StoicKoin.getKoin().appScope().get<UserPersistence>().delete()
    StoicKoin.getKoin().appScope().get<OfflineUserPersistence>().delete()
}

internal suspend fun dropPreferences(context: Context) {
    UserStore.dropAppPreferences()
    SurveyPersistenceImpl(context).drop()
}

private suspend fun dropRemoteConfig() {
}

internal suspend fun startSplashScreen(context: ContextWrapper) {
    // When the app is in the background, the splash screen is asked for a delayed start.
    val withDelay = ApplicationObserver.lifecycle.value == AppState.Background
    context.startActivity(SplashActivity.createIntent(context, withDelay))
}

internal suspend fun finishCurrentActivity(activity: Activity?) {
    // Does nothing when logout ran without an activity.
    activity?.finish()
}
