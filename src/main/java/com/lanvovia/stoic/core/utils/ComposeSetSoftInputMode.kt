/*
 * Sets the hosting Activity window's soft input mode while the modified element is composed.
 */
package com.lanvovia.stoic.core.utils

import android.view.WindowManager
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext

// Applies the soft input mode while composed and restores defaultValue when disposed.
fun Modifier.softInputMode(
    value: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
    defaultValue: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
): Modifier = composed {
    val context = LocalContext.current
    // Null when no Activity wraps the context, and both effects then do nothing.
    val window = context.getActivity()?.window
    LaunchedEffect(key1 = window) {
        window?.setSoftInputMode(value)
    }
    // Restores defaultValue on leaving composition, and also before the effect restarts if window
    // changes.
    DisposableEffect(key1 = window) {
        onDispose {
            window?.setSoftInputMode(defaultValue)
        }
    }
    this
}
