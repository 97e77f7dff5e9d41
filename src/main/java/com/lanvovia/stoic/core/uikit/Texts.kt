/*
 * Thin composables that fix the design system's style and default colour for each text role, so
 * callers usually pass only the text. Callers can still override the modifier and the colour. Only
 * TextHeader and TextPlainText take textAlign. Only the two button texts take overflow and
 * maxLines, and both go through the private StyledText.
 */
package com.lanvovia.stoic.core.uikit

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

/**
 * The display face at 32 sp, coloured neutral_10 unless the caller overrides it.
 */
@Composable
fun TextHeader(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.neutral_10,
    textAlign: TextAlign? = null,
) = Text(text, modifier, color = color, textAlign = textAlign, style = Typography.header1)

@Composable
fun TextSubHeader(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.neutral_10,
) = Text(text, modifier, color = color, style = Typography.subHeader)

/**
 * The String form wraps the text in an AnnotatedString and delegates to the overload below, so
 * both forms share one style and one default colour.
 */
@Composable
fun TextPlainText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.neutral_20,
    textAlign: TextAlign? = null,
) = TextPlainText(AnnotatedString(text), modifier, color, textAlign)

@Composable
fun TextPlainText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.neutral_20,
    textAlign: TextAlign? = null,
) = Text(text, modifier, color = color, textAlign = textAlign, style = Typography.bodyM)

/**
 * The smallest body size, 12 sp on 18 sp line height, in the dimmer neutral_40.
 */
@Composable
fun TextMicroText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.neutral_40,
) = Text(text, modifier, color = color, style = Typography.bodyXS)

/**
 * With the defaults Clip and Int.MAX_VALUE, the text wraps without a line limit. To truncate, pass
 * maxLines 1 with Ellipsis.
 */
@Composable
fun TextButtonText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.neutral_40,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) = StyledText(text, modifier, color, Typography.buttonSmall, overflow, maxLines)

@Composable
fun TextMicroButtonText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.neutral_40,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) = StyledText(text, modifier, color, Typography.buttonMicro, overflow, maxLines)

/**
 * Semi-bold 16 sp body text. Despite the name, it does not use the display face.
 */
@Composable
fun Title4Text(text: String, modifier: Modifier = Modifier, color: Color = MaterialTheme.colors.neutral_10) =
    Text(text, modifier, color = color, style = Typography.bodyMSemiBold)

@Composable
fun BodySmallText(text: String, modifier: Modifier = Modifier, color: Color = MaterialTheme.colors.neutral_20) =
    Text(text, modifier, color = color, style = Typography.bodyS)

/**
 * A vertical gap of a fixed height that takes no width.
 */
@Composable
fun HeightSpacer(size: Dp) = Spacer(Modifier.height(size))

/**
 * Shared by the two button texts, which differ only in the style they pass.
 */
@Composable
private fun StyledText(
    text: String,
    modifier: Modifier,
    color: Color,
    style: TextStyle,
    overflow: TextOverflow,
    maxLines: Int,
) = Text(text, modifier, color = color, style = style, overflow = overflow, maxLines = maxLines)
