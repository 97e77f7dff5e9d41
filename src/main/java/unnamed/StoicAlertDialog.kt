/*
 * Wraps MaterialDialog in one call that shows a title, an optional message and up to two buttons.
 * A button appears only when its text is non-null. A click runs that button's callback and then
 * onDismiss with the dialog state. By default, the state is remembered from initiallyShown and
 * onDismiss hides it.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.message
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import com.vanpra.composematerialdialogs.title

@Composable
fun StoicAlertDialog(
    title: String,
    message: String? = null,
    positiveText: String? = null,
    negativeText: String? = null,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
    initiallyShown: Boolean = true,
    autoDismiss: Boolean = true,
    state: MaterialDialogState = rememberMaterialDialogState(initialValue = initiallyShown),
    onDismiss: (MaterialDialogState) -> Unit = { it.hide() }
) {
    MaterialDialog(
        dialogState = state,
        autoDismiss = autoDismiss,
        onCloseRequest = onDismiss,
        buttons = {
            if (positiveText != null) {
                positiveButton(positiveText) {
                    onPositiveClick.invoke()
                    // A custom onDismiss that does not call hide() keeps the dialog open after a
                    // button press.
                    onDismiss.invoke(state)
                }
            }

            if (negativeText != null) {
                negativeButton(negativeText) {
                    onNegativeClick.invoke()
                    onDismiss.invoke(state)
                }
            }
        }
    ) {
        title(title)
        if (message != null) {
            message(message)
        }
    }
}
