/*
 * Draws the host state's current dialog through the given composable, or nothing while no dialog
 * is pending.
 */
package com.lanvovia.stoic.core.basescreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.awaitCancellation

@Composable
fun <T> DialogHost(
    hostState: DialogHostState<T>,
    dialog: @Composable (DialogData<T>) -> Unit
) {
    // Reading this state-backed property makes the composable recompose when a dialog is shown or
    // cleared.
    val currentDialogData = hostState.currentDialogData
    LaunchedEffect(currentDialogData) {
        if (currentDialogData == null) return@LaunchedEffect
        awaitCancellation()
    }

    if (currentDialogData != null) {
        dialog(currentDialogData)
    }
}
