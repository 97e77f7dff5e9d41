/*
 * Backs the add-funds welcome screen. Its one action logs the welcome-next analytics event and
 * then routes forward to the currency list step of the flow.
 */
package com.lanvovia.stoic_android.viewmodel.addFundsVM.welcome

import com.lanvovia.stoic_android.router.AddFundsRouter
import com.lanvovia.stoic_android.router.AddFundsRouterAction
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel

import sh.avo.Avo

class AddFundsWelcomeViewModel : BaseViewModel() {

    var addFundsRouter = AddFundsRouter()

    // ----------------------------------
    // Actions
    // ----------------------------------

    fun nextAction() {
        Avo.addFundsWelcomeNext()
        addFundsRouter.routeTo(AddFundsRouterAction.CurrencyList)
    }
}
