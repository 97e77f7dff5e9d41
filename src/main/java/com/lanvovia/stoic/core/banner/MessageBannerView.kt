/*
 * Draws a full-width banner row on a themed background, with a title, an optional description and
 * an optional outlined action text. The text column takes the width the action does not use, so
 * the action sits at the end of the row, and tapping it calls the supplied callback.
 */
package com.lanvovia.stoic.core.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanvovia.stoic.core.theme.buttonPrimaryPressedColor
import com.lanvovia.stoic.core.uikit.IBM_PLEX

@Composable
fun MessageBannerView(
    bannerTitle: String,
    bannerDescription: String,
    bannerButtonText: String?,
    onButtonClick: () -> Unit = {},
) {
    // The background comes before the padding, so the colour also fills the 16dp inset.
    Row(Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.buttonPrimaryPressedColor())
            .padding(16.dp)
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight of 1f gives this column all the width left after the action text is measured.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(bannerTitle, modifier = Modifier
                .fillMaxWidth(), color = Color.White, fontSize = 17.sp, fontFamily = IBM_PLEX)
            // An empty or whitespace-only description draws nothing, so the title stands alone.
            if (bannerDescription.isNotBlank())
                Text(bannerDescription, modifier = Modifier
                    .fillMaxWidth(), color = Color.White, fontSize = 12.sp, fontFamily = IBM_PLEX)
        }
        // The action is left out only for null, so an empty string still draws an empty bordered
        // box.
        if (bannerButtonText != null)
            Text(
                bannerButtonText, modifier = Modifier
                    .border(1.dp, Color.White, RoundedCornerShape(4.dp))
                    .padding(horizontal = 6.dp, vertical = 3.dp)
                    .clickable(onClick = onButtonClick),
                color = Color.White, fontSize = 10.sp, fontFamily = IBM_PLEX
            )

    }
}
