/*
 * Shows a StoicDialogState through the dialog host as an info dialog built from that state's own
 * text.
 */
package com.lanvovia.stoic.feature.accdetails.ui.screen

import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.basescreen.ViewEventPresentation
import com.lanvovia.stoic.feature.strategy.accstatus.view.StoicDialogState

class StoicDialogPresenter(
    private val dialogHostState: DialogHostState<StoicDialogState>
) {
    /**
     * Suspends for as long as showDialog does; the host gets the state itself plus an Info
     * presentation holding only its title, message and primary button text.
     */
    suspend operator fun invoke(state: StoicDialogState) {
        dialogHostState.showDialog(
            state,
            ViewEventPresentation.Dialog.Info(
                title = state.title,
                message = state.message,
                buttonText = state.primaryButtonText
            )
        )
    }
}
