/*
 * Draws view events as Compose snackbars, top banners and alert dialogs, while subclasses supply
 * mapToPresentation to turn an event into a ViewEventPresentation. Dialog chooses Confirm or Info
 * by the configuration's type, wraps its optional callbacks in remembered lambdas and passes them
 * to StoicAlertDialog. StoicDialog reuses a private instance only to reach this Dialog rendering.
 */
package com.lanvovia.stoic.core.basescreen

import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.lanvovia.stoic.core.banner.MessageBannerView
import com.lanvovia.stoic.core.uikit.bad_70
import com.vanpra.composematerialdialogs.MaterialDialogState
import unnamed.StoicAlertDialog

abstract class BaseViewEventConfig<VE> : ViewEventConfig<VE> {

    abstract override fun mapToPresentation(event: VE): ViewEventPresentation

    @Composable
    override fun Snackbar(data: SnackbarData) {
        androidx.compose.material.Snackbar(snackbarData = data)
    }

    @Composable
    override fun ErrorSnackbar(data: SnackbarData) {
        androidx.compose.material.Snackbar(snackbarData = data, backgroundColor = MaterialTheme.colors.bad_70)
    }

    @Composable
    override fun TopSnackbar(data: SnackbarData) {
        // Splits at the first newline: "Saved\nTap to undo" gives title "Saved" and body "Tap to
        // undo"; with no newline, substringAfter returns the whole message, so title and body are
        // the same text.
        val title = data.message.substringBefore("\n")
        val body = data.message.substringAfter("\n")
        val actionLabel = data.actionLabel
        // Keyed on data so the banner gets the same lambda across recompositions until a new
        // snackbar arrives.
        val onActionClick = remember(data) { { data.performAction() } }
        MessageBannerView(title, body, actionLabel, onActionClick)
    }

    @Composable
    override fun Dialog(data: DialogData<VE>) {
        when (val config = data.configuration) {
            is ViewEventPresentation.Dialog.Confirm -> {
                // The trailing Unit gives the lambda a Unit result whether or not the optional
                // callback is set.
                val onConfirm = remember(config) { { config.onConfirm?.invoke();Unit } }
                val onDismiss = remember(config) { { config.onDismiss?.invoke();Unit } }
                // Keyed on data as well as config because it calls data.dismiss(), which runs
                // before the configuration's own dismissal callback.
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
                    positiveText = config.confirmButtonText,
                    negativeText = config.dismissButtonText,
                    onPositiveClick = onConfirm,
                    onNegativeClick = onDismiss,
                    onDismiss = onDialogDismissed
                )
            }
            is ViewEventPresentation.Dialog.Info -> {
                // An Info dialog has one button, so no negative text or handler is passed.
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
                    positiveText = config.buttonText,
                    onPositiveClick = onButtonClick,
                    onDismiss = onDialogDismissed
                )
            }
        }
    }
}

/**
 * Its mapping answers None for any event.
 */
private object StoicDialogConfig : BaseViewEventConfig<Any?>() {
    override fun mapToPresentation(event: Any?): ViewEventPresentation = ViewEventPresentation.None
}

/**
 * Renders a dialog of a DialogHost from its configuration, Info or Confirm, as screens do.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun StoicDialog(dialogData: DialogData<*>) = StoicDialogConfig.Dialog(dialogData as DialogData<Any?>)
