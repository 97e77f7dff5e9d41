/*
 * Backs the last add-funds screen. Its one action logs the results-next analytics event and then
 * asks the router to close the add-funds flow.
 */
package com.lanvovia.stoic_android.viewmodel.addFundsVM.results

import com.lanvovia.stoic_android.router.AddFundsRouter
import com.lanvovia.stoic_android.router.AddFundsRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel

import sh.avo.Avo

class AddFundsResultsViewModel : BaseViewModel() {

    var addFundsRouter = AddFundsRouter()

    // ----------------------------------
    // Actions
    // ----------------------------------

    fun nextAction() {
        Avo.addFundsResultsNext()
        addFundsRouter.routeTo(AddFundsRouterAction.Close)
    }
}
