/*
 * Draws the portfolio header: a large balance line and, when a subtitle is given, a smaller
 * helper-colored line below it. Both texts take the same isLoading flag through
 * stoicContentPlaceholder, so they switch in and out of the loading look together. Text colors
 * come from theme extensions on MaterialTheme.colors, and both lines use the IBM_PLEX font family.
 */
package com.lanvovia.stoic.core.charts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanvovia.stoic.core.animation.stoicContentPlaceholder
import com.lanvovia.stoic.core.theme.textHelperColor
import com.lanvovia.stoic.core.theme.textTitleColor
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.uikit.IBM_PLEX

/**
 * Portfolio section showing the balance and an optional subtitle line.
 */
@Composable
fun PortfolioReturnsSection(
    modifier: Modifier = Modifier,
    balance: String,
    subtitle: String?,
    isLoading: Boolean
) {
    // Children stack from the top and align to the start edge. The caller's modifier is applied
    // only to this outer column, not to the texts.
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //balance
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // The balance string is shown exactly as passed, with no formatting here. While
            // isLoading is true, the placeholder modifier is applied over it.
            Text(
                modifier = Modifier.stoicContentPlaceholder(isLoading),
                text = balance,
                color = MaterialTheme.colors.textTitleColor(),
                fontSize = 32.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = IBM_PLEX
            )
        }
        //return
        subtitle?.let {
            // A null subtitle skips both this spacer and the text, leaving only the balance row.
            // An empty string is not null, so it still adds the 2 dp gap and an empty text.
            Spacer(Modifier.heightIn(min = 2.dp))
            Text(
                modifier = Modifier.stoicContentPlaceholder(isLoading),
                text = it,
                color = MaterialTheme.colors.textHelperColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = IBM_PLEX
            )
        }
    }
}


/**
 * This getter resolves a color resource during composition, so it can only be read from composable
 * code, like demoTextColor below.
 */
private val Colors.demoBackgroundColor: Color
    @Composable
    get() =
        if (isLight) colorResource(id = R.color.primary_blue_200) else colorResource(id = R.color.primary_blue_200)

private val Colors.demoTextColor: Color
    @Composable
    get() =
        if (isLight) colorResource(id = R.color.primary_blue_800) else colorResource(id = R.color.primary_blue_800)
