/*
 * Two composable lambdas with identical bodies that ignore their three Float arguments and emit an
 * unmodified Spacer.
 */
package com.lanvovia.stoic.core.charts

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val spacerLambda1: @Composable (Float, Float, Float) -> Unit = { _: Float, _: Float, _: Float -> Spacer(Modifier) }

internal val spacerLambda2: @Composable (Float, Float, Float) -> Unit = { _: Float, _: Float, _: Float -> Spacer(Modifier) }
