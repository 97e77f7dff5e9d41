/*
 * Handles the last step of the connect flow: nextAction records the Avo connect-result event for
 * the connect flow type, then routes to the dashboard.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.connectFlowVM.connectResult

import com.lanvovia.stoic_android.router.ConnectFlowRouter
import com.lanvovia.stoic_android.router.ConnectFlowRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel

import sh.avo.Avo

open class ConnectFlowResultViewModel : BaseViewModel() {

    /**
     * A var, so another router can be set before nextAction is called.
     */
    var connectFlowRouter: ConnectFlowRouter = ConnectFlowRouter()

    open fun nextAction() {
        Avo.connectResultNext(Avo.FlowType.CONNECT)
        connectFlowRouter.routeTo(ConnectFlowRouterAction.Dashboard)
    }

}
