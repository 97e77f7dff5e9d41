/*
 * Lets a screen map its view events of type VE to a ViewEventPresentation and supply the
 * composables that draw dialogs and the three snackbar styles.
 */
package com.lanvovia.stoic.core.basescreen

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

interface ViewEventConfig<VE> {
    fun mapToPresentation(event: VE): ViewEventPresentation

    @Composable
    fun Dialog(dialogData: DialogData<VE>)

    @Composable
    fun Snackbar(data: SnackbarData)

    @Composable
    fun TopSnackbar(data: SnackbarData)

    @Composable
    fun ErrorSnackbar(data: SnackbarData)
}
