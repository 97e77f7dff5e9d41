/*
 * Handles the push-notification step of the fee flow. Turning push on sends a settings update and
 * moves on only after a data-state response; turning it off moves on at once. Either way the next
 * screen is the dashboard for a user with a connected account, or the connect screen otherwise.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.notification

import com.lanvovia.model.User
import com.lanvovia.network.ApiData
import com.lanvovia.network.NetworkLayer
import com.lanvovia.network.PushSettingsParams
import com.lanvovia.stoic_android.router.FeeFlowRouter
import com.lanvovia.stoic_android.router.FeeFlowRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.ObserverViewModel
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPagesViewModel

import sh.avo.Avo

class FeeFlowNotificationsViewModel : BaseViewModel(), ObserverViewModel, ProgressBarPagesViewModel {

    var feeFlowRouter: FeeFlowRouter = FeeFlowRouter()

    private var editUserRequest: NetworkLayer = ApiData.editUser.request


    fun pushOffAction() {
        Avo.feeNotificationsOff()
        nextAction()
    }

    fun pushOnAction() {
        Avo.feeNotificationsOn()
        // Every response message is published on dataUpdater; a non-data state does not route, so
        // the user stays here.
        editUserRequest.executeWith(null, PushSettingsParams(true), false) { json, msg ->
            dataUpdater.onNext(msg)
            if (msg.isDataState) {
                nextAction()
            }
        }
    }

    private fun nextAction() {
        // A null current user counts as not connected.
        if (User.current?.is_account_connected == true) {
            dashboardAction()
        } else {
            connectAction()
        }
    }

    fun dashboardAction() {
        feeFlowRouter.routeTo(FeeFlowRouterAction.Dashboard)
    }

    fun connectAction() {
        feeFlowRouter.routeTo(FeeFlowRouterAction.Connect)
    }

    override fun configureObservers() {
    }

}
