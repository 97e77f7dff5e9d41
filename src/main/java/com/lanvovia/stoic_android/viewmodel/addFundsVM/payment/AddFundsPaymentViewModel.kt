/*
 * Backs the add-funds payment screen. Each time the screen appears, it requests payment info for
 * the current ticker and network and pushes the result, with its load state, to paymentUpdater.
 * The email action requests deposit details for the same pair; it forwards the state to the
 * inherited dataUpdater and any returned Message to messageUpdater. Set ticker and network before
 * either request runs, because both read them at call time.
 */
package com.lanvovia.stoic_android.viewmodel.addFundsVM.payment

import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.model.Message
import com.lanvovia.model.PaymentInfo
import com.lanvovia.network.AddFundsPaymentParams
import com.lanvovia.network.ApiData
import com.lanvovia.network.EmailDepositParams
import com.lanvovia.stoic_android.router.AddFundsRouter
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.LoadingsViewModel
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPagesViewModel

import io.reactivex.rxjava3.subjects.BehaviorSubject

import sh.avo.Avo

class AddFundsPaymentViewModel : BaseViewModel(), LoadingsViewModel, ProgressBarPagesViewModel {

    var addFundsRouter = AddFundsRouter()

    private val paymentRequest = ApiData.addFundsPaymentInfo.request
    private val emailInfoRequest = ApiData.emailDepositRequest.request

    /**
     * The subject replays the latest pair to late subscribers. The PaymentInfo half is null
     * whenever the response data is not a PaymentInfo.
     */
    var paymentUpdater: BehaviorSubject<Pair<PaymentInfo?, DataState>> = BehaviorSubject.create()
    var messageUpdater: BehaviorSubject<Message> = BehaviorSubject.create()

    /**
     * Both start empty and are sent unchanged in both requests until the caller assigns them.
     */
    var ticker = ""
    var network = ""

    // ----------------------------------
    // Lifecycle
    // ----------------------------------

    override fun updateDataOnAppear() {
        loadData()
    }

    // ----------------------------------
    // Data
    // ----------------------------------

    private fun loadData() {
        val params = AddFundsPaymentParams(ticker, network)
        paymentRequest.executeWith(null, params, false) { d, s ->
            paymentUpdater.onNext(Pair(d as? PaymentInfo, s))
        }
    }

    // ----------------------------------
    // Actions
    // ----------------------------------

    fun emailDetailsAction() {
        Avo.addFundsPaymentEmailDetailsRequested()
        val params = EmailDepositParams(ticker, network)
        emailInfoRequest.executeWith(null, params, false) { d, s ->
            dataUpdater.onNext(s)
            (d as? Message)?.let {
                messageUpdater.onNext(it)
            }
        }
    }

    fun resultsAction() {
        Avo.addFundsPaymentNext()
        nextActionWithTicker(ticker)
    }

    fun nextActionWithTicker(ticker: String) {
        addFundsRouter.routeToResultsWith(ticker)
    }
}
