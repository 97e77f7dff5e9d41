/*
 * Builds a yes/no confirmation dialog for cancelling a subscription and passes it, with the
 * triggering event, to the dialog host. Confirming fires the screen's doCancel intent, and
 * dismissing fires cancelCancel.
 */
package com.lanvovia.stoic.feature.finances.ui.screen

import com.lanvovia.stoic.core.basescreen.DialogHostState
import com.lanvovia.stoic.core.basescreen.ViewEventPresentation
import com.lanvovia.stoic.core.basescreen.invoke
import com.lanvovia.stoic.feature.finances.ui.viewmodel.CancelSubscriptionConfirmEvent

suspend fun showCancelSubscriptionDialog(dialogHostState: DialogHostState<CancelSubscriptionConfirmEvent>, event: CancelSubscriptionConfirmEvent) {
    // Both callbacks are method references to intent factories on FinancesScreen.intents, bound
    // when this dialog object is created.
    val dialog = ViewEventPresentation.Dialog.Confirm(
        title = "Cancel your subscription?",
        message = "Your plan will remain active, but the management fee for the next period will not be charged. Trading will remain active",
        dismissButtonText = "No",
        confirmButtonText = "Yes",
        onConfirm = FinancesScreen.intents.doCancel::invoke,
        onDismiss = FinancesScreen.intents.cancelCancel::invoke

    )
    dialogHostState.showDialog(event, dialog)
}
