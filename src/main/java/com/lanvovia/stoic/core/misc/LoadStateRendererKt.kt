/*
 * Draws a screen for a LoadState inside a Box that takes the caller's modifier. NotLoaded, Loading
 * and Refreshing show the fullscreen loading view. Error shows a message with a retry button wired
 * to onRetry. Content hands its data to the caller's block. contentModifier is applied only to the
 * error layout.
 */
package com.lanvovia.stoic.core.misc

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.animation.FullscreenLoadingView
import com.lanvovia.stoic.core.button.StoicPrimaryButton
import com.lanvovia.stoic.core.uikit.TextPlainText

@Composable
fun <T : Any> LoadStateRenderer(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    state: LoadState<T>, onRetry: () -> Unit,
    block: @Composable (T) -> Unit
) {
    Box(modifier = modifier) {
        when (state) {
            is LoadState.NotLoaded, is LoadState.Loading, is LoadState.Refreshing -> {
                // Refreshing data is not drawn, so content already on screen is swapped for the
                // loader during a refresh.
                FullscreenLoadingView(true, false)
            }
            is LoadState.Error -> Column(
                modifier = contentModifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This weighted Box takes the height left over by the button and spacer. It
                // centres the message there and pushes the button to the bottom.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    TextPlainText(text = "Something went wrong. Please try again or contact our support team.")
                }
                StoicPrimaryButton(text = "Try again", onClick = onRetry)
                Spacer(modifier = Modifier.height(24.dp))
            }

            is LoadState.Content -> {
                block(state.data)
            }
        }
    }
}
