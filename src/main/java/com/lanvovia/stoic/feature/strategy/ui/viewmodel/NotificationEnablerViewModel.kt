/*
 * Handles the notification permission step. It logs the screen opening and the user's choice to
 * analytics, then makes the main screen the navigation root.
 */
package com.lanvovia.stoic.feature.strategy.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic.core.utils.AnalyticViewModel
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository

internal class NotificationEnablerViewModel(
    val navController: StoicNavController,
    val multiaccountRepository: MultiaccountRepository,
) : ViewModel(), AnalyticViewModel {

    override fun trackScreenOpened() {
        Avo.notificationShow()
    }

    fun handleSupport() {
        navController.navigate(StoicRoute.Intercom.Messenger.path)
    }

    fun goNext(isGranted: Boolean, isSkiped: Boolean) {
        // A skip is always logged as a skip click with false, whatever isGranted is. Otherwise the
        // grant result itself is logged.
        if (isSkiped) Avo.notificationSkipClick(false) else Avo.notificationOnClick(isGranted)
        navController.setRoot(StoicRoute.MainScreen.path)
    }

    fun skip() {
        goNext(false, true)
    }

}
