package com.lanvovia.stoic.feature.strategy.accstatus.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import com.lanvovia.stoic.core.basescreen.DialogData

// Shows the dialog and dismisses it before running either button's action.
internal val stoicDialog: @Composable (DialogData<StoicDialogState>) -> Unit = { data ->
    Dialog(onDismissRequest = { data.dismiss() }) {
        // When the event has no secondary action, secondaryOnClick stays null in the copy rather
        // than becoming a dismiss-only callback.
        StoicDialogView(
            data.event.copy(
                primaryOnClick = { data.dismiss(); data.event.primaryOnClick() },
                secondaryOnClick = data.event.secondaryOnClick?.let {
                    { data.dismiss(); it() }
                },
            ),
        )
    }
}
