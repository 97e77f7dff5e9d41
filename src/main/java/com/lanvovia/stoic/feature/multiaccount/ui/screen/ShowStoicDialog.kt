/*
 * Shows the given dialog state through the host, pairing the state with an info-style presentation
 * built from its title, message and primary button text.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.screen

import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.basescreen.ViewEventPresentation
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState

suspend fun showStoicDialog(
    dialogHostState: DialogHostState<StoicDialogState>,
    state: StoicDialogState,
) {
    dialogHostState.showDialog(
        state,
        ViewEventPresentation.Dialog.Info(
            title = state.title,
            message = state.message,
            buttonText = state.primaryButtonText,
        )
    )
}
