/*
 * Runs a screen-opened analytics callback from composition, either a given suspend lambda or an
 * AnalyticViewModel.
 */
package com.lanvovia.stoic.core.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun TrackScreenAnalytic(
    key: Any? = Unit,
    onOpened: suspend () -> Unit,
) {
    // Reruns only when key changes; the default Unit fires once per entry into composition.
    LaunchedEffect(key1 = key) {
        onOpened()
    }
}

@Composable
fun TrackScreenAnalytic(
    viewModel: AnalyticViewModel,
    key: Any? = Unit,
) {
    TrackScreenAnalytic(key, viewModel::trackScreenOpened)
}
