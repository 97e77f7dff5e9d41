/*
 * Renders a 32 dp tall, rounded small button whose background, text and icon colors come from
 * color resources chosen by the given variant and the theme's light or dark mode. The label is
 * always shown, an icon follows it only when a painter is passed, and a tap anywhere on the row
 * calls onClick.
 */
package com.lanvovia.stoic.core.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.uikit.TextMicroButtonText

@Composable
@Deprecated("use from uikit")
fun StoicSmallButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    painter: Painter? = null,
    variant: StoicSmallButtonVariant = StoicSmallButtonVariant.Default,
) {
    // Picks the variant's light color set when MaterialTheme reports a light palette and its dark
    // set otherwise; each resource id in the chosen set is then resolved with colorResource.
    val colors = with(variant) {
        if (MaterialTheme.colors.isLight)
            light
        else dark
    }

    Row(
        modifier = modifier
            .height(32.dp)
            .background(colorResource(colors.backgroundColorRes), RoundedCornerShape(2.dp))
            .clickable { onClick() }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextMicroButtonText(
            text = text,
            color = colorResource(colors.textColorRes),
            maxLines = 1,
        )
        // Without a painter, neither the 8 dp gap nor the icon is emitted, so the centered row
        // holds only the label.
        if (painter != null) {
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp),
                painter = painter,
                contentDescription = "icon",
                tint = colorResource(colors.iconColorRes),
            )
        }
    }
}
