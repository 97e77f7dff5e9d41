/*
 * Drives the QR-code step of the connect flow. Once the validator publishes a non-empty key and
 * secret, it submits them to the connect-account request, logs analytics, and routes to the
 * results screen when data arrives. A pending flag drops further scan results while a request runs
 * and for one second after it ends. An error resets the validator, so the next scan starts from
 * empty values.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.connectFlowVM.connectApiKey

import android.os.Handler
import android.os.Looper
import com.lanvovia.helpers.analytics.Analytics
import com.lanvovia.helpers.analytics.AppsflyerEvent
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.network.ApiData
import com.lanvovia.network.ConnectAccountParams
import com.lanvovia.network.NetworkLayer
import com.lanvovia.network.Params
import com.lanvovia.stoic_android.router.ConnectFlowRouter
import com.lanvovia.stoic_android.router.ConnectFlowRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.ObserverViewModel
import sh.avo.Avo

open class ConnectFlowQRCodeViewModel : BaseViewModel(), ObserverViewModel {

    var connectFlowRouter = ConnectFlowRouter()

    /**
     * Set when a submission starts and cleared one second after a non-Loading state arrives; while
     * it is true, new submissions are ignored.
     */
    var scanResultIsPending: Boolean = false

    var validator = ConnectApiKeyValidator()

    private var connectRequest: NetworkLayer = ApiData.connectAccount.request

    override fun configureObservers() {
        disposeBag.add(
            validator.apiResult.subscribe { (apiKey, apiSecret) ->
                if (apiKey.isNotEmpty() == true && apiSecret.isNotEmpty() == true) {
                    connectBinanceAccountWith(
                        connectRequest, ConnectAccountParams(
                            apiKey,
                            apiSecret
                        ),
                        {
                            Avo.connectQrKeysSubmitted(Avo.FlowType.CONNECT)
                            Analytics.logAppsflyerEvent(
                                AppsflyerEvent.BinanceKeysSubmitted,
                                CNDAppInstanceHolder.currentActivity
                            )
                        },
                        {
                            Avo.connectQrKeysLoaded(Avo.FlowType.CONNECT)
                            resultsAction()
                        }
                    )
                }
            }
        )
    }

    fun connectBinanceAccountWith(
        request: NetworkLayer,
        params: Params,
        analyticsStartBlock: () -> Unit,
        dataStateBlock: () -> Unit
    ) {

        // Drops repeat emissions while a request is in flight, such as the same pair republished
        // when either subject emits again.
        if (scanResultIsPending) return
        scanResultIsPending = true

        analyticsStartBlock.invoke()

        request.executeWith(
            null, params, false
        ) { _, dataState ->
            dataUpdater.onNext(dataState)

            if (dataState.isDataState()) {
                dataStateBlock.invoke()
            }

            // Clearing both subjects means a retry needs a fresh key and secret; the empty pair
            // this publishes is ignored by the check in configureObservers.
            if (dataState == DataState.Error) {
                validator.reset()
            }

            // Allow a new scan result only after a short delay once the request has finished
            if (dataState != DataState.Loading) Handler(Looper.getMainLooper()).postDelayed(
                {
                    scanResultIsPending = false
                }, 1000
            )

        }
    }

    open fun backAction() {
        connectFlowRouter.routeTo(ConnectFlowRouterAction.QrCodeBack)
    }

    open fun resultsAction() {
        connectFlowRouter.routeTo(ConnectFlowRouterAction.QrResults)
    }
}
