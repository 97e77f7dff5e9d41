package com.lanvovia.stoic.feature.profile.ui.screen

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.lanvovia.stoic.core.ui.R

/**
 * Picks a core UI color by Colors.isLight; readable only from composable code.
 */
internal val Colors.profileActionBackgroundColor: Color
    @Composable
    get() = if (isLight) {
        colorResource(R.color.neutral_gray_100)
    } else {
        colorResource(R.color.neutral_gray_900)
    }

/**
 * Light theme tints the icon primary blue, dark theme neutral gray 900.
 */
internal val Colors.profileActionIconColor: Color
    @Composable
    get() = if (isLight) {
        colorResource(R.color.primary_blue_600)
    } else {
        colorResource(R.color.neutral_gray_900)
    }
