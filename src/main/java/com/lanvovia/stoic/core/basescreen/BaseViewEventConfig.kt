package com.lanvovia.stoic.core.basescreen

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.lanvovia.stoic.core.banner.MessageBannerView
import com.vanpra.composematerialdialogs.MaterialDialogState
import unnamed.StoicAlertDialog

abstract class BaseViewEventConfig<VE> : ViewEventConfig<VE> {

    abstract override fun mapToPresentation(event: VE): ViewEventPresentation

    @Composable
    override fun Snackbar(data: SnackbarData) {
        TODO("Not implemented")
    }

    @Composable
    override fun ErrorSnackbar(data: SnackbarData) {
        TODO("Not implemented")
    }

    @Composable
    override fun TopSnackbar(data: SnackbarData) {
        // Without a newline, both substring calls return the whole message, so title and body
        // match. For example, "Saved\nDone" gives title "Saved" and body "Done".
        val title = data.message.substringBefore("\n")
        val body = data.message.substringAfter("\n")
        val actionLabel = data.actionLabel
        // The lambda is keyed on data, so it is rebuilt only when a new snackbar arrives.
        val onActionClick = remember(data) { { data.performAction() } }
        MessageBannerView(title, body, actionLabel, onActionClick)
    }

    @Composable
    override fun Dialog(data: DialogData<VE>) {
        when (val config = data.configuration) {
            is ViewEventPresentation.Dialog.Confirm -> {
                // The trailing Unit makes each lambda return Unit, whatever the optional callback
                // yields.
                val onConfirm = remember(config) { { config.onConfirm?.invoke();Unit } }
                val onDismiss = remember(config) { { config.onDismiss?.invoke();Unit } }
                // The dialog data is dismissed before the config's own onDialogDismissed callback
                // runs.
                val onDialogDismissed = remember(config, data) {
                    { _: MaterialDialogState ->
                        data.dismiss()
                        config.onDialogDismissed?.invoke()
                        Unit
                    }
                }
                StoicAlertDialog(
                    title = config.title,
                    message = config.message().toString(),
                    confirmText = config.confirmButtonText,
                    dismissText = config.dismissButtonText,
                    onConfirmClicked = onConfirm,
                    onDismissClicked = onDismiss,
                    singleButton = false,
                    onDialogDismissed = onDialogDismissed
                )
            }
            is ViewEventPresentation.Dialog.Info -> {
                // Info dialogs show a single button, so no dismiss text or handler is passed.
                val onButtonClick = remember(config) { { config.onButtonClick?.invoke();Unit } }
                val onDialogDismissed = remember(config, data) {
                    { _: MaterialDialogState ->
                        data.dismiss()
                        config.onDialogDismissed?.invoke()
                        Unit
                    }
                }
                StoicAlertDialog(
                    title = config.title,
                    message = config.message().toString(),
                    confirmText = config.buttonText,
                    onConfirmClicked = onButtonClick,
                    singleButton = true,
                    onDialogDismissed = onDialogDismissed
                )
            }
        }
    }
}
