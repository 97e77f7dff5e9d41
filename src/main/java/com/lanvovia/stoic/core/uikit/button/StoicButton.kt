/*
 * Builds a family of Jetpack Compose buttons from two rounded, clickable boxes. The large variants
 * call MainButton, which draws a 56dp box with a background, a border and a click handler, and
 * dims the background when disabled. The micro variants call MicroButton, a smaller box with no
 * enabled state and no border. Both lay out their inner row through the private ButtonContent, and
 * the thin wrappers only pick theme colours from MaterialTheme.colors, so callers pass just text,
 * icons and a click handler.
 */
package com.lanvovia.stoic.core.uikit.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lanvovia.stoic.core.theme.StoicTheme
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.context_100
import com.lanvovia.stoic.core.uikit.context_50
import com.lanvovia.stoic.core.uikit.neutral_40
import com.lanvovia.stoic.core.uikit.neutral_50
import com.lanvovia.stoic.core.uikit.neutral_70
import com.lanvovia.stoic.core.uikit.neutral_90
import com.lanvovia.stoic.core.uikit.primary_40
import com.lanvovia.stoic.core.uikit.text_button_text

/**
 * Places an optional start icon, the text and an optional end icon in one centred row, with each
 * icon fixed at 24dp. Spacing is padding on the icon's side that faces the text, and a null
 * spacing becomes 0dp. The padding is added even when the text is blank, so an icon-only button
 * with 10dp spacing is shifted 10dp off centre. A null iconColor becomes Color.Unspecified, which
 * leaves the painter untinted.
 */
@Composable
private fun ButtonContent(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color,
    style: TextStyle,
    spacing: Dp? = null,
    startIcon: Painter? = null,
    endIcon: Painter? = null,
    iconColor: Color? = textColor
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (startIcon != null) {
            Icon(
                painter = startIcon,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = spacing ?: 0.dp)
                    .size(24.dp),
                tint = iconColor ?: Color.Unspecified
            )
        }
        // Blank text, including whitespace such as " ", is skipped, so passing "" with an icon
        // gives an icon-only button.
        if (text.isNotBlank()) {
            Text(
                text = text,
                color = textColor,
                style = style,
            )
        }
        if (endIcon != null) {
            Icon(
                painter = endIcon,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = spacing ?: 0.dp)
                    .size(24.dp),
                tint = iconColor ?: Color.Unspecified
            )
        }
    }
}

/**
 * The default border is 0dp and transparent, so the border modifier is always applied but draws
 * nothing unless a caller supplies a visible stroke. iconColor defaults to textColor, so icons
 * match the label unless a caller overrides it.
 */
@Composable
fun MainButton(
    modifier: Modifier = Modifier,
    text: String,
    startIcon: Painter? = null,
    endIcon: Painter? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
    backgroundColor: Color = Color.Transparent,
    textColor: Color,
    iconColor: Color? = textColor,
    border: BorderStroke = BorderStroke(0.dp, Color.Transparent),
    iconSpacing: Dp? = 10.dp
) {
    // One shape is shared so the background and the border have the same 2dp corners.
    val backgroundShape = RoundedCornerShape(2.dp)
    // When disabled, the background alpha is set to 0.7 rather than multiplied by it, so an opaque
    // colour ends at 0.7 alpha. Only the click is turned off; the text and icon colours stay the
    // same.
    Box(
        modifier = modifier
            .height(56.dp)
            .background(
                // Disabled buttons get a dimmed background
                color = if (enabled) backgroundColor else backgroundColor.copy(alpha = 0.7f),
                shape = backgroundShape
            )
            .border(
                border = border,
                shape = backgroundShape
            )
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The 16dp horizontal padding keeps the content away from the box edges. This row is
        // centred inside the box.
        ButtonContent(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = text,
            textColor = textColor,
            style = Typography.buttonMain,
            spacing = iconSpacing,
            startIcon = startIcon,
            endIcon = endIcon,
            iconColor = iconColor
        )
    }
}

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    endIcon: Painter? = null,
    onClick: () -> Unit,
) {
    // Never shows a start icon. The icon tint falls back to the text colour through MainButton's
    // default.
    MainButton(
        modifier = modifier,
        text = text,
        startIcon = null,
        endIcon = endIcon,
        enabled = enabled,
        onClick = onClick,
        backgroundColor = MaterialTheme.colors.primary_40,
        textColor = MaterialTheme.colors.text_button_text
    )
}

/**
 * This is the only large wrapper that passes through enabled state, a start icon, an icon colour
 * and icon spacing. Its default icon colour equals its text colour, neutral_40.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    startIcon: Painter? = null,
    endIcon: Painter? = null,
    iconColor: Color? = MaterialTheme.colors.neutral_40,
    iconSpacing: Dp? = 10.dp,
    onClick: () -> Unit,
) {
    MainButton(
        modifier = modifier,
        text = text,
        startIcon = startIcon,
        endIcon = endIcon,
        enabled = enabled,
        onClick = onClick,
        backgroundColor = MaterialTheme.colors.neutral_90,
        textColor = MaterialTheme.colors.neutral_40,
        iconColor = iconColor,
        iconSpacing = iconSpacing
    )
}

/**
 * Always enabled. It shows a transparent background with a 1dp neutral_70 outline.
 */
@Composable
fun GhostButton(
    modifier: Modifier = Modifier,
    text: String,
    endIcon: Painter? = null,
    onClick: () -> Unit,
) {
    MainButton(
        modifier = modifier,
        text = text,
        startIcon = null,
        endIcon = endIcon,
        onClick = onClick,
        backgroundColor = Color.Transparent,
        textColor = MaterialTheme.colors.neutral_40,
        border = BorderStroke(1.dp, MaterialTheme.colors.neutral_70)
    )
}

/**
 * Has the same colours as GhostButton but keeps MainButton's invisible default border.
 */
@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    text: String,
    endIcon: Painter? = null,
    onClick: () -> Unit,
) {
    MainButton(
        modifier = modifier,
        text = text,
        startIcon = null,
        endIcon = endIcon,
        onClick = onClick,
        backgroundColor = Color.Transparent,
        textColor = MaterialTheme.colors.neutral_40
    )
}

/**
 * The 32dp height lives only in the default modifier, so any caller-supplied modifier replaces it
 * and must set its own height, as MicroRedButton and MicroGreyButton do. The button is always
 * clickable. It uses 8dp padding, 4dp icon spacing and no start icon, and icons take the text
 * colour through ButtonContent's default.
 */
@Composable
fun MicroButton(
    modifier: Modifier = Modifier.height(32.dp),
    text: String,
    endIcon: Painter? = null,
    onClick: () -> Unit,
    backgroundColor: Color = Color.Transparent,
    textColor: Color
) {
    Box(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(2.dp)
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        ButtonContent(
            modifier = Modifier.padding(horizontal = 8.dp),
            text = text,
            textColor = textColor,
            style = Typography.buttonMicro,
            spacing = 4.dp,
            startIcon = null,
            endIcon = endIcon
        )
    }
}

@Composable
fun RedButton(
    modifier: Modifier = Modifier,
    text: String,
    endIcon: Painter? = null,
    onClick: () -> Unit,
) {
    // Adds its own 56dp height before MainButton appends the same height again.
    MainButton(
        modifier = modifier.height(56.dp),
        text = text,
        startIcon = null,
        endIcon = endIcon,
        onClick = onClick,
        backgroundColor = MaterialTheme.colors.context_100,
        textColor = MaterialTheme.colors.context_50
    )
}

@Composable
fun MicroRedButton(
    modifier: Modifier = Modifier,
    text: String,
    endIcon: Painter? = null,
    onClick: () -> Unit,
) {
    // Supplies the 32dp height itself, because passing a modifier drops MicroButton's default.
    MicroButton(
        modifier = modifier.height(32.dp),
        text = text,
        endIcon = endIcon,
        onClick = onClick,
        backgroundColor = MaterialTheme.colors.context_100,
        textColor = MaterialTheme.colors.context_50
    )
}

@Composable
fun MicroGreyButton(
    modifier: Modifier = Modifier,
    text: String,
    endIcon: Painter? = null,
    onClick: () -> Unit,
) {
    MicroButton(
        modifier = modifier.height(32.dp),
        text = text,
        endIcon = endIcon,
        onClick = onClick,
        backgroundColor = MaterialTheme.colors.neutral_90,
        textColor = MaterialTheme.colors.neutral_50
    )
}

/**
 * The theme wrapper has an empty body, so this preview renders no button.
 */
@Composable
@Preview
fun StoicButtonPreview() {
    StoicTheme {

    }
}
