package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.lanvovia.stoic.core.charts.chartNoDataColor
import com.lanvovia.stoic.core.charts.chartPositiveLineColor

// Positive line colour only when the API keys are valid and trading has started; otherwise the no-data colour.
internal class ChartLineColorLambda(
    private val isApiKeysValid: Boolean,
    private val isTradingStarted: Boolean
) : @Composable () -> Color {
    /**
     * Composable so it can read MaterialTheme.colors; the flags are fixed at construction, so new
     * values need a new instance.
     */
    @Composable
    override fun invoke(): Color {
        return if (isApiKeysValid && isTradingStarted)
            MaterialTheme.colors.chartPositiveLineColor
        else
            MaterialTheme.colors.chartNoDataColor
    }
}
