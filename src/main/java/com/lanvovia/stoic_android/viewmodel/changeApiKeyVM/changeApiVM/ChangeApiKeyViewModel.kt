/*
 * Reuses the connect-flow API key screen for changing a key: connectAction logs the QR-open event
 * with the CHANGEAPI flow type and routes to the QrCode step.
 */
package com.lanvovia.stoic_android.viewmodel.changeApiKeyVM.changeApiVM

import com.lanvovia.stoic_android.router.ChangeApiRouter
import com.lanvovia.stoic_android.router.ChangeApiRouterAction
import com.lanvovia.stoic_android.viewmodel.onboardingVM.connectFlowVM.connectApiKey.ConnectFlowApiKeyViewModel

import sh.avo.Avo

class ChangeApiKeyViewModel : ConnectFlowApiKeyViewModel() {

    var changeApiRouter = ChangeApiRouter()

    override fun connectAction() {
        Avo.connectApikeyOpenQr(Avo.FlowType.CHANGEAPI)
        changeApiRouter.routeTo(ChangeApiRouterAction.QrCode)
    }

}
