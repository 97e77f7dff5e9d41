/*
 * Mirrors the shared isLogining flag onto dataUpdater as Loading or Loaded states, and sends two
 * Avo events before showing the Intercom FAQ.
 */
package com.lanvovia.stoic_android.viewmodel.auth.loginVM

import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.stoic.auth.domain.isLogining
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.intercom.api.StoicIntercom
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.ObserverViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LoginViewModel: BaseViewModel(), ObserverViewModel {
    override fun configureObservers() {
        // Runs in the inherited scope until finalize; a second configureObservers call adds
        // another collector, emitting each state twice.
        isLogining.onEach {
            logd("LOGIN_DEBUG") { "HANDLE DATA UPDATER IN LOGIN ACTIVITY $it" }
            if(it){
                dataUpdater.tryEmit(DataState.Loading)
            } else {
                dataUpdater.tryEmit(DataState.Loaded)
            }
        }.launchIn(scope)
    }
    fun emailNotReceivedAction() {
        Avo.checkEmailDidntReceiveClick()
        Avo.supportShow()
        // Looked up from the Koin app scope on every call, not stored.
        StoicKoin.koin.appScope().get<StoicIntercom>().showFaq()
    }
}
