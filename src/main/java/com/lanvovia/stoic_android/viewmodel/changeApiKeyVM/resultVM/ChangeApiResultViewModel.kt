/*
 * Ends the change-key flow: on next, the connect-flow result screen logs a CHANGEAPI event and
 * routes to the dashboard through ChangeApiRouter, in place of the parent's navigation.
 */
package com.lanvovia.stoic_android.viewmodel.changeApiKeyVM.resultVM

import com.lanvovia.stoic_android.router.ChangeApiRouter
import com.lanvovia.stoic_android.router.ChangeApiRouterAction
import com.lanvovia.stoic_android.viewmodel.onboardingVM.connectFlowVM.connectResult.ConnectFlowResultViewModel

import sh.avo.Avo

class ChangeApiResultViewModel : ConnectFlowResultViewModel() {

    var changeApiRouter = ChangeApiRouter()

    override fun nextAction() {
        Avo.connectResultNext(Avo.FlowType.CHANGEAPI)
        changeApiRouter.routeTo(ChangeApiRouterAction.Dashboard)
    }
}
