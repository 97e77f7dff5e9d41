/*
 * Backs the API-key step of the connect flow. On appearance it fetches IP addresses and pushes
 * them with their load state to ipAddressesUpdater. User actions open support articles, request an
 * email of the IP addresses, or route to the skip or QR-code step while logging analytics events.
 * Results reach the view only through PublishSubjects, which keep no last value, so anything
 * emitted before the view subscribes is lost.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.connectFlowVM.connectApiKey

import com.lanvovia.helpers.support.Support
import com.lanvovia.helpers.support.SupportArticle
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.model.IPAddress
import com.lanvovia.model.Message
import com.lanvovia.network.ApiData
import com.lanvovia.stoic_android.router.ConnectFlowRouter
import com.lanvovia.stoic_android.router.ConnectFlowRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.LoadingsViewModel
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPagesViewModel
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import sh.avo.Avo

open class ConnectFlowApiKeyViewModel : BaseViewModel(), LoadingsViewModel,
    ProgressBarPagesViewModel {

    var connectFlowRouter = ConnectFlowRouter()

    private val ipAddressesRequest = ApiData.getIpAddresses.request
    private val emailIPAddressesRequest = ApiData.emailIPAddressesRequest.request

    /**
     * Emits the fetched data cast to IPAddress, or null when it is another type, paired with the
     * request state.
     */
    var ipAddressesUpdater: PublishSubject<Pair<IPAddress?, DataState>> = PublishSubject.create()
    var messageUpdater: Subject<Message> = PublishSubject.create()

    override fun updateDataOnAppear() {
        ipAddressesRequest.executeWith(
            null, null, false
        ) { data, dataState ->
            ipAddressesUpdater.onNext(
                Pair(
                    data as? IPAddress,
                    dataState
                )
            )
        }
    }

    fun apiKeyHelpAction() {
        Support.showArticle(SupportArticle.ApiKeyHowTo)
    }

    fun emailIPAddressesAction() {
        Avo.connectApikeyWhiteIpEmailRequest()
        // Every callback forwards its state to the inherited dataUpdater, while a message is
        // emitted only when the returned data is a Message.
        emailIPAddressesRequest.executeWith(
            null, null, false
        ) { data, dataState ->
            dataUpdater.onNext(dataState)
            (data as? Message)?.let {
                messageUpdater.onNext(it)
            }
        }
    }

    fun ipAddressHelpAction() {
        Support.showArticle(SupportArticle.IpAddressHowTo)
    }

    fun skipAction() {
        Avo.connectApikeySkip(Avo.FlowType.CONNECT)
        connectFlowRouter.routeTo(ConnectFlowRouterAction.Skip)
    }

    open fun connectAction() {
        Avo.connectApikeyOpenQr(Avo.FlowType.CONNECT)
        connectFlowRouter.routeTo(ConnectFlowRouterAction.QrCode)
    }
}
