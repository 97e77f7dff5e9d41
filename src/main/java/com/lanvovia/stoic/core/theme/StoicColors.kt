/*
 * Exposes the app's named colors as composable extension functions on Material `Colors`, each
 * reading a color resource through `colorResource`. That call only works during composition, so
 * callers must be inside a composable, as in `MaterialTheme.colors.titleColor()`. The receiver's
 * own palette is never read, so every function returns the same value for any `Colors` instance.
 * `titleColor` and `textTitleColor` resolve the same resource. The disabled button colors are
 * derived from the matching enabled color rather than read from their own resource.
 */
package com.lanvovia.stoic.core.theme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.lanvovia.stoic.core.ui.R

@Composable
fun Colors.backgroundColor() = colorResource(R.color.background)

@Composable
fun Colors.titleColor() = colorResource(R.color.textColorTitle)

@Composable
fun Colors.textDecsriptipnColor() = colorResource(R.color.textColorDescription)

@Composable
fun Colors.toolbarIconColor() = colorResource(R.color.toolbarBackButton)

@Composable
fun Colors.textHelperColor() = colorResource(R.color.textColorHelper)

@Composable
fun Colors.textTitleColor() = colorResource(R.color.textColorTitle)

@Composable
fun Colors.buttonPrimaryEnabledColor() = colorResource(R.color.buttonPrimaryEnabled)

@Composable
fun Colors.buttonPrimaryPressedColor() = colorResource(R.color.buttonPrimaryPressed)

/**
 * Keeps the enabled color's RGB and sets alpha to 0.4, so an opaque enabled color draws at 40%
 * opacity; changing the enabled resource also changes this one.
 */
@Composable
fun Colors.buttonPrimaryDisabledColor() = buttonPrimaryEnabledColor().copy(alpha = 0.4f)

@Composable
fun Colors.buttonPrimaryTextColor() = colorResource(R.color.buttonPrimaryTextColor)

@Composable
fun Colors.buttonSecondaryEnabledColor() = colorResource(R.color.buttonSecondaryEnabled)

@Composable
fun Colors.buttonSecondaryPressedColor() = colorResource(R.color.buttonSecondaryPressed)

/**
 * Uses the same 0.4 alpha rule as the primary disabled color, but starts from the secondary
 * enabled color.
 */
@Composable
fun Colors.buttonSecondaryDisabledColor() = buttonSecondaryEnabledColor().copy(alpha = 0.4f)

@Composable
fun Colors.buttonSecondaryTextColor() = colorResource(R.color.buttonSecondaryTextColor)

@Composable
fun Colors.textColorInfoPurple() = colorResource(R.color.textColorInfoPurple)

@Composable
fun Colors.textColorInfoBlue() = colorResource(R.color.textColorInfoBlue)

@Composable
fun Colors.buttonMicroColor(): Color = colorResource(R.color.buttonMicro)

@Composable
fun Colors.textFieldBorderColor(): Color = colorResource(R.color.textFieldBorderColor)

@Composable
fun Colors.textColorInactiveFaded(): Color = colorResource(R.color.textColorInactiveFaded)

@Composable
fun Colors.loaderColor(): Color = colorResource(R.color.loaderColor)
