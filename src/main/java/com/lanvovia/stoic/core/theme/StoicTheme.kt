/*
 * Wraps app content in a MaterialTheme with `stoicTypography` and a dark or light palette. Only
 * the palette's background is customized. The same background is drawn behind content that is
 * inset from the system bars.
 */
package com.lanvovia.stoic.core.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanvovia.stoic.core.uikit.background_base
import com.lanvovia.stoic.core.uikit.stoicTypography

@Composable
fun StoicTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit

) {
    // This is read before the new MaterialTheme below is installed, so it comes from the enclosing
    // theme's colors.
    val backgroundColor = MaterialTheme.colors.background_base
    MaterialTheme(
        colors = if (darkTheme) darkColors(background = backgroundColor)
        else lightColors( background = backgroundColor),
        typography = stoicTypography
    ) {
        // Background comes before the padding modifiers, so it fills the area under the status and
        // navigation bars while `content` is laid out inside the insets.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
                .statusBarsPadding()
                .navigationBarsPadding()

        ) {
            content()
        }
    }
}
