/*
 * Holds one action for the payment-received screen, which sends its own FeeFlowRouter to the
 * notifications step.
 */
package com.lanvovia.stoic_android.viewmodel.finances.result

import com.lanvovia.stoic_android.router.FeeFlowRouter
import com.lanvovia.stoic_android.router.FeeFlowRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel

class BinancePaymentRecievedViewModel : BaseViewModel() {

    val feeFlowRouter: FeeFlowRouter = FeeFlowRouter()

    fun nextAction() {
        feeFlowRouter.routeTo(FeeFlowRouterAction.Notifications)
    }
}
