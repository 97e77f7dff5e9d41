/*
 * Declares the two font families and builds every text style of the design system from two
 * helpers, so size, weight and line height follow one rule per family. Typography holds the named
 * styles. stoicTypography maps some of them onto Material's typography slots, which Material
 * components read.
 */
package com.lanvovia.stoic.core.uikit

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.lanvovia.stoic.core.ui.R

/** Body text face: regular and semi-bold cuts. */
val IBM_PLEX = FontFamily(
    Font(R.font.ibm_plex_sans_regular, FontWeight.Normal),
    Font(R.font.ibm_plex_sans_semi_bold, FontWeight.SemiBold),
)

/** Display face for headers and large numbers: regular and medium cuts. */
val NEUE_MACHINA = FontFamily(
    Font(R.font.neue_machina_regular, FontWeight.Normal),
    Font(R.font.neue_machina_medium, FontWeight.Medium),
)

/**
 * The line height defaults to size plus 6, so plex(14) is 14 sp on 20 sp. Caption, overline and
 * the button styles pass their own line height.
 */
private fun plex(size: Int, weight: FontWeight = FontWeight.Normal, lineHeight: Int = size + 6) =
    TextStyle(fontFamily = IBM_PLEX, fontWeight = weight, fontSize = size.sp, lineHeight = lineHeight.sp)

/**
 * The weight defaults to Medium and the line height is size plus 4, so header1 is 32 sp on 36 sp.
 */
private fun machina(size: Int, weight: FontWeight = FontWeight.Medium) =
    TextStyle(fontFamily = NEUE_MACHINA, fontWeight = weight, fontSize = size.sp, lineHeight = (size + 4).sp)

/** The text styles of the design system; sizes grow XS (12) < S (14) < M (16) < L (18). */
object Typography {
    val bodyXS = plex(12)
    val bodyXSSemiBold = plex(12, FontWeight.SemiBold)
    val bodyS = plex(14)
    // IBM_PLEX loads only Normal and SemiBold fonts, so a Medium request is matched to one of
    // those two.
    val bodySMedium = plex(14, FontWeight.Medium)
    val bodySSemiBold = plex(14, FontWeight.SemiBold)
    val bodyM = plex(16)
    val bodyMSemiBold = plex(16, FontWeight.SemiBold)
    val bodyL = plex(18)
    val bodyB3_14_Medium = plex(14, FontWeight.Medium)
    val caption = plex(12, lineHeight = 16)
    // The 1 sp letter spacing is added with copy on top of the helper's style.
    val overline = plex(10, FontWeight.SemiBold, lineHeight = 14).copy(letterSpacing = 1.sp)
    val subtitle = plex(16, FontWeight.SemiBold)
    val h6 = plex(20, FontWeight.SemiBold)
    // The same as bodyXS but underlined.
    val linkXS = plex(12).copy(textDecoration = TextDecoration.Underline)
    val buttonMain = plex(17, FontWeight.SemiBold, lineHeight = 22)
    val buttonSmall = plex(14, FontWeight.SemiBold, lineHeight = 18)
    val buttonMicro = plex(12, FontWeight.SemiBold, lineHeight = 16)
    val header1 = machina(32)
    val header2 = machina(24)
    val subHeader = machina(16)
    val feeCalculatorNumber = machina(40)
}

/** The Material typography that StoicTheme installs: the body face everywhere. */
val stoicTypography = androidx.compose.material.Typography(
    defaultFontFamily = IBM_PLEX,
    h6 = Typography.h6,
    subtitle1 = Typography.subtitle,
    body1 = Typography.bodyM,
    body2 = Typography.bodyS,
    button = Typography.buttonMain,
    caption = Typography.caption,
    overline = Typography.overline,
)
