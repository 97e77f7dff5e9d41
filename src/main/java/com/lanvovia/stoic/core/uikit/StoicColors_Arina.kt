/*
 * Adds named palette colors to Material's Colors as extension properties, and each one is read
 * from a color resource of the core UI module when it is accessed. The receiver only places the
 * name under MaterialTheme.colors. No property reads the Colors instance, so replacing the theme's
 * Colors does not change these values.
 */
package com.lanvovia.stoic.core.uikit

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.lanvovia.stoic.core.ui.R

val Colors.bg: Color
    @Composable get() = colorResource(R.color.bg)

val Colors.blue_01: Color
    @Composable get() = colorResource(R.color.blue_01)

val Colors.blue_02: Color
    @Composable get() = colorResource(R.color.blue_02)

val Colors.blue_03: Color
    @Composable get() = colorResource(R.color.blue_03)

val Colors.blue_04: Color
    @Composable get() = colorResource(R.color.blue_04)

val Colors.blue_05: Color
    @Composable get() = colorResource(R.color.blue_05)

val Colors.blue_06: Color
    @Composable get() = colorResource(R.color.blue_06)

val Colors.blue_07: Color
    @Composable get() = colorResource(R.color.blue_07)

/**
 * Property names match the resource names one for one, and a reference to an R.color entry that
 * does not exist fails at compile time.
 */
val Colors.good_90: Color
    @Composable get() = colorResource(R.color.good_90)

val Colors.green_02: Color
    @Composable get() = colorResource(R.color.green_02)

val Colors.green_03: Color
    @Composable get() = colorResource(R.color.green_03)

val Colors.green_04: Color
    @Composable get() = colorResource(R.color.green_04)

val Colors.grey_01: Color
    @Composable get() = colorResource(R.color.grey_01)

val Colors.grey_02: Color
    @Composable get() = colorResource(R.color.grey_02)

val Colors.grey_03: Color
    @Composable get() = colorResource(R.color.grey_03)

val Colors.grey_04: Color
    @Composable get() = colorResource(R.color.grey_04)

val Colors.grey_05: Color
    @Composable get() = colorResource(R.color.grey_05)

val Colors.grey_06: Color
    @Composable get() = colorResource(R.color.grey_06)

val Colors.grey_07: Color
    @Composable get() = colorResource(R.color.grey_07)

val Colors.grey_08: Color
    @Composable get() = colorResource(R.color.grey_08)

val Colors.purple_01: Color
    @Composable get() = colorResource(R.color.purple_01)

val Colors.purple_05: Color
    @Composable get() = colorResource(R.color.purple_05)

val Colors.rose_02: Color
    @Composable get() = colorResource(R.color.rose_02)

val Colors.rose_03: Color
    @Composable get() = colorResource(R.color.rose_03)

val Colors.rose_04: Color
    @Composable get() = colorResource(R.color.rose_04)

val Colors.rose_05: Color
    @Composable get() = colorResource(R.color.rose_05)

val Colors.yellow_02: Color
    @Composable get() = colorResource(R.color.yellow_02)

/**
 * Nothing is cached here, so each read performs a fresh resource lookup for the current
 * configuration.
 */
val Colors.yellow_03: Color
    @Composable get() = colorResource(R.color.yellow_03)
