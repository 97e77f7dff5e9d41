/*
 * Builds Compose buttons on a shared layout: a full-width, 56dp Material button whose background
 * switches to a pressed color while held, with a one-line semibold label and an optional trailing
 * icon tinted to match the text. The primary, secondary and both guide variants only pick theme
 * colors, text alignment and icon, then hand everything to StoicBasicButton. StoicHelpButton
 * stands apart, with its own small rounded shape, 14sp label and help image tinted orchid
 * according to whether the theme is light. All of them carry a deprecation pointing to uikit.
 */
package com.lanvovia.stoic.core.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanvovia.stoic.core.theme.buttonMicroColor
import com.lanvovia.stoic.core.theme.buttonPrimaryDisabledColor
import com.lanvovia.stoic.core.theme.buttonPrimaryEnabledColor
import com.lanvovia.stoic.core.theme.buttonPrimaryPressedColor
import com.lanvovia.stoic.core.theme.buttonPrimaryTextColor
import com.lanvovia.stoic.core.theme.buttonSecondaryDisabledColor
import com.lanvovia.stoic.core.theme.buttonSecondaryEnabledColor
import com.lanvovia.stoic.core.theme.buttonSecondaryPressedColor
import com.lanvovia.stoic.core.theme.buttonSecondaryTextColor
import com.lanvovia.stoic.core.theme.textColorInfoPurple
import com.lanvovia.stoic.core.uikit.IBM_PLEX
import com.lanvovia.stoic.core.uikit.context_100
import com.lanvovia.stoic.core.uikit.context_50
import com.lanvovia.stoic.core.uikit.context_80
import com.lanvovia.stoic.core.ui.R

/**
 * Every parameter is required here, so each color, alignment, elevation, border and nullable icon
 * must come from the caller; the wrappers below supply them.
 */
@Composable
@Deprecated("use from uikit")
fun StoicBasicButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit,
    pressedBackgroundColor: Color,
    disabledBackgroundColor: Color,
    backgroundColor: Color,
    textColor: Color,
    textAlign: TextAlign,
    icon: Painter?,
    elevation: ButtonElevation,
    border: BorderStroke?
) {
    // Remembered so the same source survives recomposition; it is passed to Button so touches on
    // this button drive isPressed, and a fresh source on each recomposition would lose the pressed
    // state.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading this State during composition makes the button recompose when a press starts or
    // ends, which is what swaps backgroundColor for pressedBackgroundColor below.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Full width and the 56dp height are appended after the caller's modifier, so every variant
    // built on this function gets the same bar shape.
    val height = 56
    // The pressed look comes from choosing backgroundColor during composition, not from
    // ButtonDefaults, so each recomposition passes whichever of the two colors matches isPressed.
    Button(
        modifier = modifier
            .fillMaxWidth()
            .height(height.dp),
        interactionSource = interactionSource,
        shape = MaterialTheme.shapes.small,
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (isPressed) pressedBackgroundColor else backgroundColor,
            disabledBackgroundColor = disabledBackgroundColor
        ),
        elevation = elevation,
        border = border,
    ) {

        // weight(1f) in the Button's row gives the label all width left after the icon, so
        // textAlign Start or Center works within that space; maxLines 1 keeps long labels on one
        // line.
        Text(
            text = text,
            color = textColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = IBM_PLEX,
            textAlign = textAlign,
            maxLines = 1,
            modifier = Modifier.weight(1f),
        )

        // With a null icon the label keeps the whole row; otherwise the icon sits at the end,
        // tinted with textColor so it matches the label.
        if (icon != null)
            Icon(
                painter = icon,
                contentDescription = null,
                tint = textColor
            )


    }
}

@Deprecated("use from uikit")
@Composable
fun StoicPrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter? = null,
    border: BorderStroke? = null,
    onClick: () -> Unit
) {
    // Primary theme colors with centered text and default elevation; this is the only wrapper that
    // forwards a caller border.
    StoicBasicButton(
        modifier = modifier,
        text = text,
        onClick = onClick,
        pressedBackgroundColor = MaterialTheme.colors.buttonPrimaryPressedColor(),
        disabledBackgroundColor = MaterialTheme.colors.buttonPrimaryDisabledColor(),
        backgroundColor = MaterialTheme.colors.buttonPrimaryEnabledColor(),
        textColor = MaterialTheme.colors.buttonPrimaryTextColor(),
        textAlign = TextAlign.Center,
        icon = icon,
        elevation = ButtonDefaults.elevation(),
        border = border
    )
}

@Deprecated("use from uikit")
@Composable
fun StoicSecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter? = null,
    onClick: () -> Unit
) {
    // Same as the primary button but with the secondary color set, and the border is always null.
    StoicBasicButton(
        modifier = modifier,
        text = text,
        onClick = onClick,
        pressedBackgroundColor = MaterialTheme.colors.buttonSecondaryPressedColor(),
        disabledBackgroundColor = MaterialTheme.colors.buttonSecondaryDisabledColor(),
        backgroundColor = MaterialTheme.colors.buttonSecondaryEnabledColor(),
        textColor = MaterialTheme.colors.buttonSecondaryTextColor(),
        textAlign = TextAlign.Center,
        icon = icon,
        elevation = ButtonDefaults.elevation(),
        border = null
    )
}

@Deprecated("use from uikit")
@Composable
fun StoicGuideButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // The resting background is the theme background while the pressed and disabled colors come
    // from the secondary set; the label is start-aligned with the share_button drawable at the
    // end.
    StoicBasicButton(
        modifier = modifier,
        text = text,
        onClick = onClick,
        pressedBackgroundColor = MaterialTheme.colors.buttonSecondaryPressedColor(),
        disabledBackgroundColor = MaterialTheme.colors.buttonSecondaryDisabledColor(),
        backgroundColor = MaterialTheme.colors.background,
        textColor = MaterialTheme.colors.textColorInfoPurple(),
        textAlign = TextAlign.Start,
        icon = painterResource(id = R.drawable.share_button),
        elevation = ButtonDefaults.elevation(),
        border = null
    )
}

@Deprecated("use from uikit")
@Composable
fun StoicGuideButtonNewDesignSystem(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // Pressed and resting backgrounds are both context_100, so a press shows no background change
    // here; context_80 appears only in the disabled color.
    StoicBasicButton(
        modifier = modifier,
        text = text,
        onClick = onClick,
        pressedBackgroundColor = MaterialTheme.colors.context_100,
        disabledBackgroundColor = MaterialTheme.colors.context_80,
        backgroundColor = MaterialTheme.colors.context_100,
        textColor = MaterialTheme.colors.context_50,
        textAlign = TextAlign.Start,
        icon = painterResource(id = R.drawable.share_button),
        elevation = ButtonDefaults.elevation(),
        border = null
    )
}

@Deprecated("use from uikit")
@Composable
fun StoicHelpButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    // The source is remembered and handed to Button, but its pressed state is never read, so the
    // background stays buttonMicroColor.
    val interactionSource = remember { MutableInteractionSource() }
    // The caller's modifier is used as is, with no fixed width or height, so size comes from the
    // content unless the caller sets it.
    Button(
        modifier = modifier,
        interactionSource = interactionSource,
        shape = RoundedCornerShape(2.dp),
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.buttonMicroColor()
        )
    ) {
        // includeFontPadding false drops the platform's extra font padding, giving the 14sp label
        // a tighter vertical fit beside the icon.
        Text(
            text = text,
            style = LocalTextStyle.current.copy(
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            ),
            color = colorResource(
                id = if (MaterialTheme.colors.isLight) R.color.context_orchid_500
                else R.color.context_orchid_100
            ),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = IBM_PLEX,
            maxLines = 1
        )
        // Tinted with the same orchid resource as the label, picked by isLight, so text and icon
        // change together between themes; the 5dp start padding spaces it from the text.
        Image(
            painter = painterResource(id = R.drawable.help_icon_pink),
            contentDescription = null,
            modifier = Modifier.padding(start = 5.dp),
            colorFilter = ColorFilter.tint(
                colorResource(
                    id = if (MaterialTheme.colors.isLight)
                        R.color.context_orchid_500
                    else R.color.context_orchid_100
                )
            )
        )
    }
}
