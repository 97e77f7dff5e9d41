/*
 * A timed popup that shows its content while a shared boolean is true. It sets that boolean back
 * to false itself when the delay runs out or the user taps outside, so the caller only has to set
 * it to true.
 */
package com.lanvovia.stoic.feature.allocation.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import kotlinx.coroutines.delay

/** A popup shown while [state] is true, placed by [properties]; it hides after [delay] ms or on a tap outside. */
@Composable
fun Tooltip(
    state: MutableState<Boolean>,
    delay: Long,
    backgroundColor: Color,
    properties: PopupPositionProvider,
    content: @Composable () -> Unit,
) {
    // Once the state is false, this early return removes the popup and its timer from composition.
    if (!state.value) return
    // Keyed on Unit, the timer restarts each time the tooltip appears again, because the effect
    // left composition when it was hidden.
    LaunchedEffect(Unit) {
        delay(delay)
        state.value = false
    }
    Popup(popupPositionProvider = properties, onDismissRequest = { state.value = false }) {
        Box(Modifier.background(backgroundColor, RoundedCornerShape(4.dp)).padding(8.dp)) { content() }
    }
}
