/*
 * Supplies a stateless view model: the ViewState object is both the initial and the only state,
 * and neither first attach nor intent binding does anything.
 */
package com.lanvovia.stoic.feature.referral.ui.viewmodel

import com.lanvovia.stoic.core.basescreen.BaseViewModel
import com.lanvovia.stoic.feature.referral.ui.screen.ReferralScreen

class ReferralViewModel : BaseViewModel<
    ReferralViewModel.ViewState,
    ReferralScreen.ViewIntents,
    ReferralScreen.ViewEvent
>(ViewState) {

    override fun onFirstAttach() {}

    override fun IntentBinder<ReferralScreen.ViewIntents>.bindIntents() {
    }

    object ViewState
}
