/*
 * Provides composable color lookups: extension functions on Colors that read app color resources,
 * and a Pnl extension that maps Negative to the theme's bad_70 and Positive to good_70.
 */
package com.lanvovia.stoic.core.charts

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.lanvovia.stoic.core.charts.model.Pnl
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.uikit.bad_70
import com.lanvovia.stoic.core.uikit.good_70

/**
 * None of these four functions read the Colors receiver. It only scopes them to
 * MaterialTheme.colors call sites.
 */
@Composable
fun Colors.textFieldColor(): Color = colorResource(id = R.color.textFieldTextColor)

@Composable
fun Colors.positiveGreen(): Color = colorResource(R.color.positiveGreen)

@Composable
fun Colors.negativeRed(): Color = colorResource(R.color.negativeRed)

@Composable
fun Colors.integratingColor(): Color = colorResource(id = R.color.neutral_gray_600)

/**
 * This property reads MaterialTheme.colors, so it is only available inside composition.
 */
val Pnl.pnlColor: Color
    @Composable get() =
        when (this) {
            is Pnl.Negative -> MaterialTheme.colors.bad_70
            is Pnl.Positive -> MaterialTheme.colors.good_70
        }
