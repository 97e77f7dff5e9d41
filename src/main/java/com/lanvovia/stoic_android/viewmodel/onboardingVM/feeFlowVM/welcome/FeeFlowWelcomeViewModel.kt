/*
 * Logs the fee-flow welcome "next" analytics event and then routes the fee flow on to its
 * intention step, using a router held in a public field.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.welcome

import com.lanvovia.stoic_android.router.FeeFlowRouter
import com.lanvovia.stoic_android.router.FeeFlowRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPagesViewModel
import sh.avo.Avo

class FeeFlowWelcomeViewModel : BaseViewModel(), ProgressBarPagesViewModel {

    var feeFlowRouter: FeeFlowRouter = FeeFlowRouter()

    /**
     * Called when the user moves on from the welcome screen; the event is sent first, then the
     * router is told where to go.
     */
    fun nextAction() {
        Avo.feeWelcomeNext()
        feeFlowRouter.routeTo(FeeFlowRouterAction.Intention)
    }

}
