/*
 * Holds the inbox toolbar's title content as a composable lambda.
 */
package com.lanvovia.stoic.feature.inbox.ui.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight

import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.uikit.IBM_PLEX

/**
 * The lambda is stored once in an object, so every composition reuses the same instance; its text
 * uses the neutral_gray_1000 resource color in light theme and white otherwise.
 */
object ComposableSingletonsInboxScreenKt {

    // Title content of the inbox toolbar
    internal val toolbarTitle: @Composable BoxScope.() -> Unit = {
        Text(
            "Your Inbox",
            color = if (MaterialTheme.colors.isLight) colorResource(R.color.neutral_gray_1000) else Color.White,
            fontWeight = FontWeight.SemiBold,
            fontFamily = IBM_PLEX,
        )
    }
}
