/*
 * Sends an analytics event when the sheet state is one of the two futures sheets. Every other
 * sheet state is ignored.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.AccountIntegrationViewModel.SheetState
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.AccountIntegrationViewModel.State

suspend fun trackSheetState(state: State){
    when(state.sheetState){
        SheetState.OpenFutureAccount -> Avo.futuresAccountShow()
        SheetState.CheckIfYouCanUseFutures -> Avo.futuresAccountCountriesShow()
        else -> {}
    }
}
