package com.lanvovia.stoic.feature.portfolio.ui.screen

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.lanvovia.stoic.core.ui.R

/**
 * Reads a color resource, so it can only be read from composable code.
 */
internal val Colors.strategiesCountText: Color
    @Composable
    get() = if (isLight) {
        colorResource(R.color.neutral_gray_400)
    } else {
        colorResource(R.color.neutral_gray_400)
    }
