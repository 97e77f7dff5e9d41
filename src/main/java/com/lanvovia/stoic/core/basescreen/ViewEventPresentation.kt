/*
 * Describes what a screen shows for a view event: nothing, an info dialog with one button, a
 * confirm dialog with two, or a snackbar. Dialog messages are composable lambdas returning
 * AnnotatedString, so styled text can be built during composition. Each dialog's secondary
 * constructor accepts a plain String instead.
 */
package com.lanvovia.stoic.core.basescreen

import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

sealed class ViewEventPresentation {
    object None : ViewEventPresentation()

    sealed class Dialog : ViewEventPresentation() {
        abstract val title: String
        /**
         * This lambda is only invoked inside composition, not when the event is created.
         */
        abstract val message: @Composable () -> AnnotatedString
        /**
         * Null means nothing runs when the dialog is dismissed.
         */
        abstract val onDialogDismissed: (() -> Unit)?

        data class Info(
            override val title: String,
            override val message: @Composable () -> AnnotatedString,
            override val onDialogDismissed: (() -> Unit)? = null,
            val buttonText: String,
            val onButtonClick: (() -> Unit)? = null
        ) : Dialog() {
            // Wraps the plain string in a new lambda that returns an unstyled AnnotatedString.
            // Lambdas compare by identity, so two Info values built this way from the same text
            // are not equal.
            constructor(
                title: String,
                message: String,
                onDialogDismissed: (() -> Unit)? = null,
                buttonText: String,
                onButtonClick: (() -> Unit)? = null
            ) : this(
                title = title,
                message = { AnnotatedString(message) },
                onDialogDismissed = onDialogDismissed,
                buttonText = buttonText,
                onButtonClick = onButtonClick
            )
        }

        data class Confirm(
            override val title: String,
            override val message: @Composable () -> AnnotatedString,
            override val onDialogDismissed: (() -> Unit)? = null,
            val dismissButtonText: String,
            val confirmButtonText: String,
            val onConfirm: (() -> Unit)? = null,
            val onDismiss: (() -> Unit)? = null
        ) : Dialog() {
            /**
             * Same plain-string wrapping as in Info.
             */
            constructor(
                title: String,
                message: String,
                onDialogDismissed: (() -> Unit)? = null,
                dismissButtonText: String,
                confirmButtonText: String,
                onConfirm: (() -> Unit)? = null,
                onDismiss: (() -> Unit)? = null
            ) : this(
                title = title,
                message = { AnnotatedString(message) },
                onDialogDismissed = onDialogDismissed,
                dismissButtonText = dismissButtonText,
                confirmButtonText = confirmButtonText,
                onConfirm = onConfirm,
                onDismiss = onDismiss
            )
        }
    }

    /**
     * By default a snackbar has no action label, a no-op action rather than null, Short duration,
     * and is neither an error nor shown on top.
     */
    data class Snackbar(
        val message: String,
        val actionLabel: String? = null,
        val onAction: () -> Unit = {},
        val duration: SnackbarDuration = SnackbarDuration.Short,
        val isError: Boolean = false,
        val showOnTop: Boolean = false
    ) : ViewEventPresentation()
}
