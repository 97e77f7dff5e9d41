/*
 * Brings a Compose modal bottom sheet in line with the view model's requested sheet, using
 * stoicSheetState to remember which content is on screen; when the request is non-null and equals
 * the shown content, nothing happens.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.lanvovia.stoic.feature.multiaccount.ui.viewmodel.AccountIntegrationViewModel
import kotlinx.coroutines.delay

suspend fun syncSheetState(
    stoicSheetState: MutableState<AccountIntegrationViewModel.SheetState?>,
    state: AccountIntegrationViewModel.State,
    sheetState: ModalBottomSheetState
) {
    val currentStoicSheetState = stoicSheetState.value
    if (state.sheetState != null && currentStoicSheetState == null) {
        stoicSheetState.value = state.sheetState
        sheetState.show()
    } else if (state.sheetState == null) {
        sheetState.hide()
        stoicSheetState.value = null
    } else if (currentStoicSheetState != state.sheetState) {
        sheetState.hide()
        delay(300)
        stoicSheetState.value = state.sheetState
        sheetState.show()
    }
}
