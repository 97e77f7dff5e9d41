/*
 * Draws the given content full-screen and lays a loading view over it while any of the given
 * action states is Loading.
 */
@file:JvmName("ActionStateRendererKt")

package com.lanvovia.stoic.core.misc

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanvovia.stoic.core.animation.FullscreenLoadingView

@Composable
fun ActionStateRenderer(
    actions: List<ActionState>,
    content: @Composable () -> Unit
) {
    Box(Modifier.fillMaxSize()) {
        content()

        // Loading is an object, so equality matches it; an empty list shows no overlay.
        if (actions.any { it == ActionState.Loading }) {
            FullscreenLoadingView(visible = true)
        }
    }
}
