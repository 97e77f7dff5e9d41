/*
 * Draws a toolbar at least 44 dp tall, with a back button on the left, an action button on the
 * right, and the caller's content centered over the same area. Toolbar puts ToolbarActionIcon in
 * the action slot and passes everything to ToolbarCustomAction, which does the layout. The value
 * of onBackClick picks the back mode: the DEFAULT_BACK_HANDLER instance sends the press to the
 * activity's back dispatcher. Any other lambda is called directly, and null disables the button
 * and hides its icon.
 */
package com.lanvovia.stoic.core.uikit.toolbar

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.uikit.neutral_60

// Marker handler: when passed as onBackClick, the back button uses the activity's back dispatcher
val DEFAULT_BACK_HANDLER: () -> Unit = {}

/**
 * With no onClick the icon is drawn transparent and ignores taps, so it still takes its slot and
 * the layout does not shift. With no painter it falls back to a framework drawable.
 */
@Composable
fun ToolbarActionIcon(
    painter: Painter? = null,
    tint: Color = MaterialTheme.colors.neutral_60,
    onClick: (() -> Unit)? = null
) {
    Icon(
        // framework (android.R.drawable) resource id
        painter ?: painterResource(id = 17301543),
        contentDescription = null,
        modifier = Modifier.clickable(enabled = onClick != null) { onClick?.invoke() },
        tint = if(onClick == null) Color.Transparent else tint
    )
}

@Composable
fun Toolbar(
    backIcon: Painter = painterResource(id = R.drawable.ic_baseline_arrow_back_ios_new_24),
    onBackClick: (() -> Unit)? = DEFAULT_BACK_HANDLER,
    actionIcon: Painter? = null,
    actionIconTint: Color = MaterialTheme.colors.neutral_60,
    onAction: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit = { }
) {
    // The same onAction decides whether the outer action button is enabled and whether the icon
    // inside it is visible.
    ToolbarCustomAction(
        backIcon = backIcon,
        onBackClick = onBackClick,
        onAction = onAction,
        actionIconTint = actionIconTint,
        actionIconContent = { ToolbarActionIcon(actionIcon, actionIconTint, onAction) },
        content = content
    )
}

@Composable
fun ToolbarCustomAction(
    backIcon: Painter = painterResource(id = R.drawable.ic_baseline_arrow_back_ios_new_24),
    onBackClick: (() -> Unit)? = DEFAULT_BACK_HANDLER,
    onAction: (() -> Unit)? = null,
    actionIconTint: Color = MaterialTheme.colors.neutral_60,
    actionIconContent: @Composable () -> Unit = {},
    content: @Composable BoxScope.() -> Unit = { }
) {

    // Throws if the composition provides no OnBackPressedDispatcherOwner, even when onBackClick
    // never reaches the dispatcher.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher

    Box(
        Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 44.dp),
        contentAlignment = Alignment.TopStart
        ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 44.dp)
                .padding(horizontal = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            IconButton(
                onClick = {
                    if(onBackClick === DEFAULT_BACK_HANDLER) {
                        backDispatcher.onBackPressed()
                    } else {
                        onBackClick?.invoke()
                    }
                },
                enabled = onBackClick != null
            ) {
                Icon(
                    backIcon,
                    contentDescription = null,
                    tint = if (onBackClick == null) Color.Transparent else actionIconTint
                )
            }
            // The weight takes up the spare width and pushes the action button to the right edge.
            Spacer(Modifier.weight(1f))
            IconButton(
                onClick = { onAction?.invoke() },
                enabled = onAction != null
            ) {
                actionIconContent.invoke()
            }
        }
        // This box is drawn after the Row inside the outer Box, so the centered content sits on
        // top of the buttons and can overlap them.
        Box(modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 44.dp),
            contentAlignment = Alignment.Center
        ) {
            content.invoke(this)
        }
    }
}
