/*
 * Extends Compose Material's Colors with named colours, each read from the Android colour resource
 * of the same name through colorResource. The receiver's own fields are never read, so a Colors
 * instance built in code cannot change these values; they come only from the resource files. Each
 * getter is @Composable, so it can be read only inside a composition, and every read resolves the
 * resource again through the current context, letting values follow resource qualifiers such as
 * night mode.
 */
package com.lanvovia.stoic.core.uikit

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.lanvovia.stoic.core.ui.R

/**
 * Each property name matches the R.color name it reads, so renaming or deleting a resource without
 * updating its getter fails at compile time rather than at runtime.
 */
val Colors.text_bright: Color
   @Composable
   get() = colorResource(R.color.text_bright)

/**
 * Entries in a family are not in suffix order, for example primary_20 follows background_base, but
 * order has no effect since each getter stands alone.
 */
val Colors.primary_10: Color
   @Composable
   get() = colorResource(R.color.primary_10)

val Colors.primary_30: Color
   @Composable
   get() = colorResource(R.color.primary_30)

val Colors.text_button_text: Color
   @Composable
   get() = colorResource(R.color.text_button_text)

val Colors.background_base: Color
   @Composable
   get() = colorResource(R.color.background_base)

val Colors.primary_20: Color
   @Composable
   get() = colorResource(R.color.primary_20)

val Colors.primary_70: Color
   @Composable
   get() = colorResource(R.color.primary_70)

val Colors.primary_50: Color
   @Composable
   get() = colorResource(R.color.primary_50)

val Colors.primary_60: Color
   @Composable
   get() = colorResource(R.color.primary_60)

val Colors.primary_90: Color
   @Composable
   get() = colorResource(R.color.primary_90)

val Colors.primary_80: Color
   @Composable
   get() = colorResource(R.color.primary_80)

val Colors.primary_40: Color
   @Composable
   get() = colorResource(R.color.primary_40)

val Colors.primary_100: Color
   @Composable
   get() = colorResource(R.color.primary_100)

/**
 * The good family has suffixes 50, 60, 70, 80 and 100 only, so using good_90 would first need both
 * a resource and a getter.
 */
val Colors.good_50: Color
   @Composable
   get() = colorResource(R.color.good_50)

val Colors.good_60: Color
   @Composable
   get() = colorResource(R.color.good_60)

val Colors.good_80: Color
   @Composable
   get() = colorResource(R.color.good_80)

val Colors.good_70: Color
   @Composable
   get() = colorResource(R.color.good_70)

val Colors.good_100: Color
   @Composable
   get() = colorResource(R.color.good_100)

/**
 * The bad, context and warning families each cover suffixes 50 through 100 in steps of ten.
 */
val Colors.bad_50: Color
   @Composable
   get() = colorResource(R.color.bad_50)

val Colors.bad_90: Color
   @Composable
   get() = colorResource(R.color.bad_90)

val Colors.bad_60: Color
   @Composable
   get() = colorResource(R.color.bad_60)

val Colors.bad_70: Color
   @Composable
   get() = colorResource(R.color.bad_70)

val Colors.bad_80: Color
   @Composable
   get() = colorResource(R.color.bad_80)

val Colors.bad_100: Color
   @Composable
   get() = colorResource(R.color.bad_100)

val Colors.context_50: Color
   @Composable
   get() = colorResource(R.color.context_50)

val Colors.context_60: Color
   @Composable
   get() = colorResource(R.color.context_60)

val Colors.context_80: Color
   @Composable
   get() = colorResource(R.color.context_80)

val Colors.context_90: Color
   @Composable
   get() = colorResource(R.color.context_90)

val Colors.context_70: Color
   @Composable
   get() = colorResource(R.color.context_70)

val Colors.context_100: Color
   @Composable
   get() = colorResource(R.color.context_100)

val Colors.warning_50: Color
   @Composable
   get() = colorResource(R.color.warning_50)

val Colors.warning_70: Color
   @Composable
   get() = colorResource(R.color.warning_70)

val Colors.warning_60: Color
   @Composable
   get() = colorResource(R.color.warning_60)

val Colors.warning_80: Color
   @Composable
   get() = colorResource(R.color.warning_80)

val Colors.warning_90: Color
   @Composable
   get() = colorResource(R.color.warning_90)

val Colors.warning_100: Color
   @Composable
   get() = colorResource(R.color.warning_100)

/**
 * Like primary, the neutral family spans 10 through 100, ten getters in all.
 */
val Colors.neutral_10: Color
   @Composable
   get() = colorResource(R.color.neutral_10)

val Colors.neutral_30: Color
   @Composable
   get() = colorResource(R.color.neutral_30)

val Colors.neutral_20: Color
   @Composable
   get() = colorResource(R.color.neutral_20)

val Colors.neutral_40: Color
   @Composable
   get() = colorResource(R.color.neutral_40)

val Colors.neutral_50: Color
   @Composable
   get() = colorResource(R.color.neutral_50)

val Colors.neutral_70: Color
   @Composable
   get() = colorResource(R.color.neutral_70)

val Colors.neutral_60: Color
   @Composable
   get() = colorResource(R.color.neutral_60)

val Colors.neutral_80: Color
   @Composable
   get() = colorResource(R.color.neutral_80)

val Colors.neutral_90: Color
   @Composable
   get() = colorResource(R.color.neutral_90)

val Colors.neutral_100: Color
   @Composable
   get() = colorResource(R.color.neutral_100)

/**
 * white is read from a resource like every other entry, not from Color.White, so its value is
 * whatever the resource files define.
 */
val Colors.white: Color
   @Composable
   get() = colorResource(R.color.white)
