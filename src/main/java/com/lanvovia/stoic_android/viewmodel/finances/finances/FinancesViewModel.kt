/*
 * Drives the finances screen: it fetches a deposits-and-fees summary and pushes each (summary,
 * state) pair to a subject that the view subscribes to. It also turns button taps into analytics
 * events and router navigation. Loading starts on appear or on pull-to-refresh, and only
 * pull-to-refresh flags the request as a refresh. The pay-fees button depends on the shared
 * Settings.hasPendingDepositFee flag, which FinancesPaymentViewModel sets once payment is
 * confirmed.
 */
package com.lanvovia.stoic_android.viewmodel.finances.finances

import com.lanvovia.helpers.support.Support
import com.lanvovia.helpers.support.SupportArticle
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.helpers.utilities.Settings
import com.lanvovia.model.DepositAndFeesSummary
import com.lanvovia.network.ApiData
import com.lanvovia.network.NetworkLayer
import com.lanvovia.stoic_android.router.FinancesRouter
import com.lanvovia.stoic_android.router.FinancesRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.LoadingsViewModel
import com.lanvovia.stoic_android.viewmodel.base.RefreshViewModel

import io.reactivex.rxjava3.subjects.PublishSubject

import sh.avo.Avo

class FinancesViewModel : BaseViewModel(), LoadingsViewModel, RefreshViewModel {

    var financesRouter: FinancesRouter = FinancesRouter()
    private val depositsAndFeesRequest: NetworkLayer = ApiData.depositsAndFees.request
    /**
     * A PublishSubject replays nothing, so only subscribers attached before a load finishes see
     * its pairs.
     */
    var depositsAndFeesUpdater: PublishSubject<Pair<DepositAndFeesSummary?, DataState>> = PublishSubject.create()

    override fun updateDataOnAppear() {
        loadData()
    }

    override fun pullToRefreshAction() {
        loadData(true)
    }

    fun loadData(fromPullToRefresh: Boolean = false) {
        // The result is cast with as?, so a value of another type reaches subscribers as null,
        // paired with the request's status.
        depositsAndFeesRequest.executeWith(fromPullToRefresh = fromPullToRefresh) { summary, status ->
            depositsAndFeesUpdater.onNext(Pair(summary as? DepositAndFeesSummary, status))
        }
    }

    fun addFundsAction() {
        Avo.financesAddFundsSelected()
        financesRouter.routeTo(FinancesRouterAction.AddFunds)
    }

    fun payFeesAction() {
        // While a fee is pending, this button cancels it instead of paying. The flag is cleared
        // before reloading, so the next tap takes the payment branch.
        if (Settings.hasPendingDepositFee) {
            Avo.financesPendingCanceled()
            Settings.hasPendingDepositFee = false
            loadData()
        } else {
            Avo.financesPaySelected()
            paymentAction()
        }
    }

    fun paymentAction() {
        financesRouter.routeTo(FinancesRouterAction.Payment)
    }

    fun financesHelpAction() {
        Support.showArticle(SupportArticle.FinancesFeesHelp)
    }
}
