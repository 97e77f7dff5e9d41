/*
 * Backs the hedging result screen. Its one action tells its own HedgingChangeRouter instance to
 * route HedgingChangeAction.Close.
 */
package com.lanvovia.stoic_android.viewmodel.hedgingVM

import com.lanvovia.stoic_android.router.HedgingChangeAction
import com.lanvovia.stoic_android.router.HedgingChangeRouter
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel

class HedgingResultViewModel:BaseViewModel(){

    var hedgingChangeRouter = HedgingChangeRouter()

    fun nextAction(){
        hedgingChangeRouter.routeTo( HedgingChangeAction.Close )
    }

}
