// Stand-in for the state API of compose-material-dialogs that the served 0.5.1 lacks
// (MaterialDialogState, rememberMaterialDialogState and the MaterialDialog(dialogState, ...)
// composable). The dialog itself is drawn by the served 0.5.1 MaterialDialog class.
package com.vanpra.composematerialdialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue

private typealias ServedDialog = MaterialDialog

/** Whether a dialog is showing. */
class MaterialDialogState(initialValue: Boolean = false) {
    var showing by mutableStateOf(initialValue)
        private set

    fun show() {
        showing = true
    }

    fun hide() {
        showing = false
    }
}

@Composable
fun rememberMaterialDialogState(initialValue: Boolean = false): MaterialDialogState =
    remember { MaterialDialogState(initialValue) }

/** Shows the served MaterialDialog while dialogState is showing; a close request goes to onCloseRequest. */
@Composable
fun MaterialDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    autoDismiss: Boolean = true,
    onCloseRequest: (MaterialDialogState) -> Unit = { it.hide() },
    buttons: @Composable MaterialDialogButtons.() -> Unit = {},
    content: @Composable MaterialDialog.() -> Unit,
) {
    val closeRequest by rememberUpdatedState(onCloseRequest)
    // With autoDismiss the served dialog hides itself when a button is pressed.
    val dialog = remember(autoDismiss) {
        ServedDialog(autoDismiss) { closeRequest(dialogState) }
    }
    LaunchedEffect(dialog, dialogState.showing) {
        if (dialogState.showing) dialog.show() else dialog.hide()
    }
    dialog.build(buttons = buttons, content = content)
}
