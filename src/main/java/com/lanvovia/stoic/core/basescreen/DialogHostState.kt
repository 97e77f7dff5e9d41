package com.lanvovia.stoic.core.basescreen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class DialogHostState<T> {
    var currentDialogData: DialogData<T>? by mutableStateOf(null)
        private set

    suspend fun showDialog(event: T, configuration: ViewEventPresentation.Dialog) {
        // One dialog at a time: a second call returns at once, without waiting.
        if (currentDialogData != null) {
           Timber.e("Already showing a dialog for event: '$currentDialogData'. New event '$event' will be ignored.")
           return
        }

        try {
            suspendCancellableCoroutine<Unit> {continuation ->
                currentDialogData = object : DialogData<T> {
                    override val event: T = event
                    override val configuration: ViewEventPresentation.Dialog = configuration
                    // The isActive check turns repeat dismiss calls, and calls after cancellation,
                    // into no-ops.
                    override fun dismiss() {
                        if (continuation.isActive) continuation.resume(Unit, null)
                    }
                }
            }
        } finally {
            // Runs on dismiss and on cancellation, so the dialog is always cleared.
            currentDialogData = null
        }
    }

    /**
     * Shows a confirm dialog and suspends until it closes; returns the button pressed. Closing it
     * any other way counts as NEGATIVE. Such a dialog carries no event, so its host renders it from
     * the configuration alone (StoicDialog).
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun show(title: String, negativeButton: String, positiveButton: String, message: String = ""): DialogStatus {
        var status = DialogStatus.NEGATIVE
        showDialog(
            null as T,
            ViewEventPresentation.Dialog.Confirm(
                title = title,
                message = message,
                dismissButtonText = negativeButton,
                confirmButtonText = positiveButton,
                onConfirm = { status = DialogStatus.POSITIVE },
            )
        )
        return status
    }
}

/** The button that closed a dialog shown with DialogHostState.show. */
enum class DialogStatus { POSITIVE, NEGATIVE }
