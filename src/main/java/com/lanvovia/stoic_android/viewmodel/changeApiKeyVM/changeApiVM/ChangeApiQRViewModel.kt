/*
 * Reuses the connect-flow QR screen to replace a key: scanned key pairs go to the changeAccount
 * request, and navigation goes through ChangeApiRouter. configureObservers subscribes to
 * validator.apiResult and adds the subscription to disposeBag.
 */
package com.lanvovia.stoic_android.viewmodel.changeApiKeyVM.changeApiVM

import com.lanvovia.network.ApiData
import com.lanvovia.network.ConnectAccountParams
import com.lanvovia.network.NetworkLayer
import com.lanvovia.stoic_android.router.ChangeApiRouter
import com.lanvovia.stoic_android.router.ChangeApiRouterAction
import com.lanvovia.stoic_android.viewmodel.onboardingVM.connectFlowVM.connectApiKey.ConnectFlowQRCodeViewModel

import sh.avo.Avo

class ChangeApiQRViewModel : ConnectFlowQRCodeViewModel() {

    var changeApiRouter = ChangeApiRouter()
    var changeAccountRequest: NetworkLayer = ApiData.changeAccount.request

    override fun configureObservers() {
        disposeBag.add(validator.apiResult.subscribe {
            // Skips emissions where either part is null or empty, so only complete key pairs are
            // submitted.
            if (it?.first.isNullOrEmpty() || it?.second.isNullOrEmpty()) return@subscribe
            connectBinanceAccountWith(changeAccountRequest,
                ConnectAccountParams(it!!.first, it.second), {
                    Avo.connectQrKeysSubmitted(Avo.FlowType.CHANGEAPI)
                }) {
                // Logs the CHANGEAPI load event before moving to the results step.
                Avo.connectQrKeysLoaded(Avo.FlowType.CHANGEAPI)
                resultsAction()
            }
        })
    }

    override fun backAction() {
        changeApiRouter.routeTo(ChangeApiRouterAction.QrCodeBack)
    }

    override fun resultsAction() {
        changeApiRouter.routeTo(ChangeApiRouterAction.QrResults)
    }
}
