/*
 * Drives the fee payment screen. On appear it requests payment info for the deposit intent,
 * publishes the result with its state, and logs an AppsFlyer fees event when data arrives. It can
 * also request that payment details be emailed, open the transfer guide article, or route to skip
 * or to notifications, logging each choice to Avo.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.payment

import com.lanvovia.helpers.analytics.Analytics
import com.lanvovia.helpers.analytics.AppsflyerEvent
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.helpers.support.Support
import com.lanvovia.helpers.support.SupportArticle
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.model.Message
import com.lanvovia.model.PaymentInfo
import com.lanvovia.network.ApiData
import com.lanvovia.network.NetworkLayer
import com.lanvovia.network.PaymentDepositsIntentParams
import com.lanvovia.stoic_android.router.FeeFlowRouter
import com.lanvovia.stoic_android.router.FeeFlowRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.LoadingsViewModel
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPagesViewModel

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

import sh.avo.Avo

class FeeFlowPaymentViewModel : BaseViewModel(), LoadingsViewModel,
    ProgressBarPagesViewModel {

    var feeFlowRouter: FeeFlowRouter = FeeFlowRouter()
    /**
     * A BehaviorSubject keeps the last payment result, so a late subscriber still gets it; the
     * info is null when the response object is not a PaymentInfo.
     */
    var paymentUpdater: BehaviorSubject<Pair<PaymentInfo?, DataState>> = BehaviorSubject.create()
    /**
     * A PublishSubject drops messages sent before anyone subscribes.
     */
    var messageUpdater: Subject<Message> = PublishSubject.create()

    private var depositsInfoRequest: NetworkLayer = ApiData.depositPaymentInfo.request
    private var emailPaymentInfoRequest: NetworkLayer = ApiData.emailFeesRequest.request

    /**
     * If this is still null at load time, the request uses 0.
     */
    var depositIntent: Int? = null


    override fun updateDataOnAppear() { loadData() }

    private fun loadData() {
        depositsInfoRequest.executeWith(null, PaymentDepositsIntentParams(depositIntent ?: 0), false) { obj, msg ->
            val paymentInfo = obj as? PaymentInfo
            paymentUpdater.onNext(paymentInfo to msg)
            if (msg.isDataState) {
                // af_price falls back to an empty string when no payment info came back.
                Analytics.logAppsflyerEvent(AppsflyerEvent.FeesCalculated, CNDAppInstanceHolder.currentActivity, mapOf(
                    "af_price" to (paymentInfo?.payment_amount ?: "")
                ))
            }
        }
    }

    fun emailPaymentDetailsAction() {
        Avo.feePaymentEmailDetailsRequested()
        emailPaymentInfoRequest.executeWith(null, null, false) { json, msg ->
            dataUpdater.onNext(msg)
            // Only Message results reach messageUpdater, while the state goes to dataUpdater for
            // every response.
            if (json is Message) {
                messageUpdater.onNext(json)
            }
        }
    }

    fun transferGuidePressed() {
        Support.showArticle(SupportArticle.PaymentTransferGuide)
    }

    fun skipAction() {
        Avo.feePaymentSkip()
        feeFlowRouter.routeTo(FeeFlowRouterAction.Skip)
    }

    fun nextAction() {
        Avo.feePaymentNext()
        feeFlowRouter.routeTo(FeeFlowRouterAction.Notifications)
    }


}
