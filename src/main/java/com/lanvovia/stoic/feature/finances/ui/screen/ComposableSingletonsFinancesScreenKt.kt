/*
 * Defines the composable body of the cancel-subscription dialog, which fills
 * AccountIntegrationStatus from the Confirm presentation held in DialogData. A dismiss request
 * from the platform dialog and a tap on the dismiss button both call dialogData.dismiss().
 */
package com.lanvovia.stoic.feature.finances.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog

import com.lanvovia.stoic.core.basescreen.DialogData
import com.lanvovia.stoic.core.basescreen.ViewEventPresentation
import com.lanvovia.stoic.feature.finances.ui.viewmodel.CancelSubscriptionConfirmEvent

// Confirmation dialog for cancelling the subscription.
internal val cancelSubscriptionConfirmDialog: @Composable (DialogData<CancelSubscriptionConfirmEvent>) -> Unit =
    { dialogData ->
        Dialog(onDismissRequest = { dialogData.dismiss() }) {
            // The configuration must be a Confirm presentation; any other type makes this cast
            // throw ClassCastException.
            val event = dialogData.configuration as ViewEventPresentation.Dialog.Confirm
            AccountIntegrationStatus(
                event.title,
                event.message(),
                event.confirmButtonText,
                {
                    // When onConfirm is null the button does nothing, and this lambda does not
                    // dismiss the dialog itself.
                    event.onConfirm?.invoke()
                },
                event.dismissButtonText,
                {
                    dialogData.dismiss()
                }
            )
        }
    }
