/*
 * Builds a preview lambda that stacks each button style of this package in a scrolling, padded
 * column, first without and then with the shared info icon as end icon.
 */
package com.lanvovia.stoic.core.uikit.button

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.ui.R

// Preview content showing every button variant, with and without an icon
internal val buttonsPreviewContent: @Composable () -> Unit = @Composable {
    // verticalScroll comes before padding, so the 20dp inset sits inside the scrolled content and
    // scrolls with it; without the scroll, the twelve stacked buttons could be clipped on a short
    // preview.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(20.dp)
    ) {
        // Primary Button
        PrimaryButton(
            onClick = {},
            text = "Button Name",
            modifier = Modifier.fillMaxWidth()
        )

        // Every pair of neighbouring buttons gets the same 16dp gap.
        Spacer(Modifier.height(16.dp))

        // The icon variants call painterResource inside this composable lambda, since it can only
        // run during composition.
        PrimaryButton(
            onClick = { },
            text = "Button Name",
            endIcon = painterResource(id = R.drawable.ic_info_24),
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(16.dp))

        // Secondary Button
        SecondaryButton(
            onClick = {},
            text = "Button Name",
            iconColor = null,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(16.dp))

        // Both secondary calls pass iconColor as null explicitly, unlike every other style here.
        SecondaryButton(
            onClick = { },
            text = "Button Name",
            endIcon = painterResource(id = R.drawable.ic_info_24),
            iconColor = null,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(16.dp))

        // Ghost Button
        GhostButton(
            onClick = {},
            text = "Button Name",
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(16.dp))

        GhostButton(
            onClick = { },
            text = "Button Name",
            endIcon = painterResource(id = R.drawable.ic_info_24),
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(16.dp))

        // Text Button
        TextButton(
            text = "Button Name",
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(16.dp))

        // With no material import, this TextButton resolves to the one in this package, which
        // takes a text parameter.
        TextButton(
            text = "Button Name",
            endIcon = painterResource(id = R.drawable.ic_info_24),
            onClick = {},
            modifier = Modifier.fillMaxWidth()

        )

        Spacer(Modifier.height(16.dp))

        // Micro Red Button
        MicroRedButton(text = "Button Name", onClick = {})

        Spacer(Modifier.height(16.dp))

        // Micro buttons get no fillMaxWidth, so they keep their own measured width instead of
        // spanning the column.
        MicroRedButton(
            text = "Button Name",
            endIcon = painterResource(id = R.drawable.ic_info_24),
            onClick = {},
        )

        Spacer(Modifier.height(16.dp))

        // Micro Grey Button
        MicroGreyButton(text = "Button Name", onClick = {})

        Spacer(Modifier.height(16.dp))

        // No spacer follows this last button, so the space below it comes only from the column's
        // 20dp padding.
        MicroGreyButton(
            text = "Button Name",
            endIcon = painterResource(id = R.drawable.ic_info_24),
            onClick = {},
        )
    }
}
