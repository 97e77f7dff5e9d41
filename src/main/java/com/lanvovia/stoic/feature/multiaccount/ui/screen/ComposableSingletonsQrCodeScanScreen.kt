package com.lanvovia.stoic.feature.multiaccount.ui.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.neutral_10

/** Shared, non-capturing composable lambdas used by the QR code scan screen. */
object `ComposableSingletons$QrCodeScanScreenKt` {
    // Toolbar title
    internal val `lambda$-2134160958`: @Composable BoxScope.() -> Unit = {
        Text(
            text = "Scan QR code".uppercase(),
            modifier = Modifier.padding(horizontal = 20.dp),
            color = MaterialTheme.colors.neutral_10,
            style = Typography.buttonSmall
        )
    }
}
