/*
 * Builds a rounded, tinted error container and a fixed "try again" card on top of it.
 * LoadStateError passes its modifier and optional click handler straight into ErrorCard. ErrorCard
 * makes the whole column clickable only when a handler is given. LoadStateError then fills the
 * card with a padded row holding two lines of text.
 */
package com.lanvovia.stoic.core.uikit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun ErrorCard(modifier: Modifier = Modifier, onClick: (() -> Unit)? = null, content: @Composable ColumnScope.() -> Unit = {}) {
    // Clipping before background keeps the fill inside the rounded corners, because the modifiers
    // apply in chain order.
    Column(modifier = modifier
        .clip(RoundedCornerShape(4.dp))
        .background(color = MaterialTheme.colors.bad_100)
        .clickable(enabled = onClick != null, onClick = { onClick?.let { it() } }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

@Composable
fun LoadStateError(modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    ErrorCard(modifier = modifier, onClick = onClick) {
        Row(modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text column take all of the row's remaining width.
            Column(modifier = Modifier.weight(1f)) {
                Title4Text("Something went wrong", color = MaterialTheme.colors.white)
                HeightSpacer(size = 8.dp)
                BodySmallText("Please try again.", color = MaterialTheme.colors.white)
            }
        }
    }
}
