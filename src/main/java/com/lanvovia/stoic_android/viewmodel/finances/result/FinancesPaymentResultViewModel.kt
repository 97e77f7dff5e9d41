/*
 * Backs the payment result screen with two independent routers. nextAction logs an analytics event
 * and closes the finances flow through FinancesRouter. routeToApiConnect moves the fee flow to its
 * connect step through FeeFlowRouter.
 */
package com.lanvovia.stoic_android.viewmodel.finances.result

import com.lanvovia.stoic_android.router.FeeFlowRouter
import com.lanvovia.stoic_android.router.FeeFlowRouterAction
import com.lanvovia.stoic_android.router.FinancesRouter
import com.lanvovia.stoic_android.router.FinancesRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel

import sh.avo.Avo

class FinancesPaymentResultViewModel : BaseViewModel() {

    val financesRouter: FinancesRouter = FinancesRouter()
    val feeFlowRouter: FeeFlowRouter = FeeFlowRouter()

    fun nextAction() {
        Avo.financesResultsNext()
        financesRouter.routeTo(FinancesRouterAction.Close)
    }

    fun routeToApiConnect() {
        feeFlowRouter.routeTo(FeeFlowRouterAction.Connect)
    }
}
