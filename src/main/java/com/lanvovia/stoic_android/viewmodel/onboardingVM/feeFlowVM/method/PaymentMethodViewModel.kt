/*
 * Holds the chosen payment method and deposit intent for the fee payment step, and exposes a fee
 * derived from the intent. nextAction logs the method to Avo before routing to the matching
 * transfer screen with the intent as text; skipAction logs a skip and routes on.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.method

import com.lanvovia.stoic_android.router.FeeFlowRouter
import com.lanvovia.stoic_android.router.FeeFlowRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPagesViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import sh.avo.Avo

class PaymentMethodViewModel : BaseViewModel(), ProgressBarPagesViewModel {

    var feeFlowRouter: FeeFlowRouter = FeeFlowRouter()

    /**
     * Defaults to binance, so nextAction routes to Binance Pay unless the view sets erc20.
     */
    val method = MutableStateFlow(PaymentMethod.binance)

    val depositIntent = MutableStateFlow(0)
    val feeValue: Flow<Double> = FeeValueFlow(depositIntent)

    fun nextAction() {
        Avo.chooseTransferMethodClick(
            when (method.value) {
                PaymentMethod.erc20 -> Avo.TransferMethod.MANUAL_TRANSFER
                PaymentMethod.binance -> Avo.TransferMethod.BINANCE_PAY
            }
        )
        when (method.value) {
            PaymentMethod.erc20 -> feeFlowRouter.routeToErcTransfer(depositIntent.value.toString())
            PaymentMethod.binance -> feeFlowRouter.routeToBinancePay(depositIntent.value.toString())
        }
    }

    fun skipAction() {
        Avo.feePaymentSkip()
        feeFlowRouter.routeTo(FeeFlowRouterAction.Skip)
    }

}
