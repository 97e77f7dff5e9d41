package com.lanvovia.stoic.feature.payment.ui.planselector

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Moves the local sheet state toward the view model's requested sheet, driving the show and hide
 * animations.
 */
suspend fun syncSheetState(
    stoicSheetState: MutableState<PlanSelectorSheetState?>,
    viewModelSheetState: PlanSelectorSheetState?,
    sheetState: ModalBottomSheetState
) {
    when {
        // OPENING: VM has sheet, local sheet closed.
        viewModelSheetState != null && stoicSheetState.value == null -> {
            // Content is set before show() so the sheet opens with it already in place.
            stoicSheetState.value = viewModelSheetState
            sheetState.show()
        }

        // CLOSING: VM sheet is null -> close sheet immediately.
        viewModelSheetState == null -> {
            sheetState.hide()
            // Cleared only after hide() returns, so the content stays rendered while the sheet
            // closes.
            stoicSheetState.value = null
        }

        // UNCHANGED: VM requests the sheet that is already shown.
        stoicSheetState.value == viewModelSheetState -> {
            // Already showing requested content -> Do nothing
        }

        else -> {
            // SWITCHING FLOW: Need to close current then open new one.
            sheetState.hide()
            // Leaves a 300 ms gap between closing and reopening with new content.
            delay(300)
            stoicSheetState.value = viewModelSheetState
            sheetState.show()
        }
    }
}
