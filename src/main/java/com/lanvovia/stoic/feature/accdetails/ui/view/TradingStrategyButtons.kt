/*
 * Draws a full-width button with a label on the left and a tinted icon on the right. The
 * background and icon colors come from a variant, which holds one color set for the light theme
 * and one for the dark theme. The set is chosen from the current MaterialTheme on each
 * composition.
 */
package com.lanvovia.stoic.feature.accdetails.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanvovia.stoic.core.theme.buttonSecondaryTextColor
import com.lanvovia.stoic.core.uikit.IBM_PLEX

@Composable
fun TradingStrategyButton(
    modifier: Modifier,
    text: String,
    iconPainter: Painter,
    variant: TradingStrategyButtonVariant,
    onClick: () -> Unit
) {
    // Only the background and the icon tint follow the variant. The label always uses the shared
    // secondary text color.
    val colorResources = if (MaterialTheme.colors.isLight) {
        variant.light
    } else {
        variant.dark
    }
    Button(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(2.dp),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 18.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(colorResources.backgroundColorRes),
        ),
        onClick = onClick
        ) {
        // weight(1f) lets the label take the remaining width, which pushes the icon to the
        // trailing edge.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = MaterialTheme.colors.buttonSecondaryTextColor(),
            fontFamily = IBM_PLEX,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
        // The tint replaces the painter's own colors with the variant's icon color. With a null
        // description, only the label is announced.
        Image(
            painter = iconPainter,
            colorFilter = ColorFilter.tint(colorResource(colorResources.iconColorRes)),
            contentDescription = null
        )
    }
}
