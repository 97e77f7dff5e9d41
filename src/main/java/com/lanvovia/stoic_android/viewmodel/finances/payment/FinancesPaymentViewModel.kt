/*
 * Backs the payment step: on appear it fetches extra-fee payment info and publishes (info, state)
 * pairs, with a failed cast sent as null. Because this is a BehaviorSubject, a view that
 * subscribes late still receives the latest pair.
 */
package com.lanvovia.stoic_android.viewmodel.finances.payment

import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.helpers.utilities.Settings
import com.lanvovia.model.PaymentInfo
import com.lanvovia.network.ApiData
import com.lanvovia.network.NetworkLayer
import com.lanvovia.stoic_android.router.FinancesRouter
import com.lanvovia.stoic_android.router.FinancesRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.LoadingsViewModel

import io.reactivex.rxjava3.subjects.BehaviorSubject

import sh.avo.Avo

class FinancesPaymentViewModel : BaseViewModel(), LoadingsViewModel {

    var financesRouter: FinancesRouter = FinancesRouter()
    private val paymentRequest: NetworkLayer = ApiData.extraFeesInfo.request
    var paymentUpdater: BehaviorSubject<Pair<PaymentInfo?, DataState>> = BehaviorSubject.create()

    override fun updateDataOnAppear() {
        loadData()
    }

    private fun loadData() {
        paymentRequest.executeWith { paymentInfo, status ->
            paymentUpdater.onNext(Pair(paymentInfo as? PaymentInfo, status))
        }
    }

    fun nextAction() {
        Avo.financesPaymentNext()
        // Setting this flag changes FinancesViewModel.payFeesAction, whose next tap cancels the
        // pending fee instead of opening payment.
        Settings.hasPendingDepositFee = true
        financesRouter.routeTo(FinancesRouterAction.Result)
    }
}
