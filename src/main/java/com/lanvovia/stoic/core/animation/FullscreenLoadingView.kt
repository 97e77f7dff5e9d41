/*
 * Draws a full-screen progress spinner on the theme background, faded or opaque, and catches every
 * touch on that area while it is shown. StoicProgressIndicator is the themed spinner it places in
 * the centre, and it can also be used alone.
 */
package com.lanvovia.stoic.core.animation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.theme.loaderColor

@Composable
fun FullscreenLoadingView(visible: Boolean, dimmed: Boolean = true) {
    // When not visible nothing is composed, so the overlay and its remembered interaction source
    // leave composition.
    if (visible) {
        // Remembered so the same interaction source is kept across recompositions while the
        // overlay stays visible.
        val source = remember { MutableInteractionSource() }
        // With dimmed, alpha 0.75 lets the content below show through at a quarter strength; alpha
        // comes before background, so it fades the background and the spinner alike.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .alpha(alpha = if (dimmed) 0.75f else 1f)
                // Swallows clicks so the content underneath stays untouchable
                .clickable(
                    interactionSource = source,
                    indication = null
                ) {}
                .background(MaterialTheme.colors.background),
            contentAlignment = Alignment.Center
        ) {
            StoicProgressIndicator(Modifier)
        }
    }
}

@Composable
fun StoicProgressIndicator(modifier: Modifier) {
    // No progress value is passed, so the spinner runs indefinitely, with the colour from
    // loaderColor and a thin 2 dp stroke.
    CircularProgressIndicator(
        modifier = modifier,
        color = MaterialTheme.colors.loaderColor(),
        strokeWidth = 2.dp
    )
}
