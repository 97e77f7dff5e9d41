/*
 * Supplies reusable column content that shows one fixed confirmation line in the neutral colour
 * and body text style.
 */
package com.lanvovia.stoic.feature.payment.ui.cryptopay

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.neutral_10

/**
 * Typed as a ColumnScope receiver lambda, so it can only be passed where column content is
 * expected.
 */
val cryptoPayWellDoneText: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "Well done, Stoic will detect your transfer automatically",
        color = MaterialTheme.colors.neutral_10,
        style = Typography.bodyM,
    )
}
