/*
 * Draws a fixed-height placeholder row, 48dp tall with slightly rounded corners, holding a small
 * progress indicator followed by a "Loading..." label.
 */
package com.lanvovia.stoic.core.uikit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.animation.StoicProgressIndicator

@Composable
fun LoadingField(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(color = MaterialTheme.colors.neutral_90),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spacers give a 16dp start inset and a 12dp gap, so the label begins 44dp from the
        // row's start (16 + 16 for the indicator + 12).
        Spacer(modifier = Modifier.width(16.dp))
        StoicProgressIndicator(modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(12.dp))
        TextMicroText(text = "Loading...", color = MaterialTheme.colors.neutral_50)
    }
}
