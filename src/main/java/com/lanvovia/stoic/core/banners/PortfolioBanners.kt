/*
 * Draws a tappable portfolio banner card in Jetpack Compose, with a preview that renders one
 * sample in the light theme. The card shows a title and message on the left and a round arrow
 * badge on the right. It picks one of the variant's two color sets by checking whether the current
 * Material theme is light, then uses those color resource ids for the text, the badge fill and the
 * optional icon tint. The whole card is the click target, so onClick fires for a tap anywhere on
 * it.
 */
package com.lanvovia.stoic.core.banners

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanvovia.stoic.banners.ui.R
import com.lanvovia.stoic.core.theme.StoicTheme
import com.lanvovia.stoic.core.theme.buttonSecondaryEnabledColor
import com.lanvovia.stoic.core.uikit.IBM_PLEX

/**
 * Preview only: darkTheme is false, so the light color set and the borderless card are what render
 * here.
 */
@Preview
@Composable
fun PortfolioBannerPreview() {
    StoicTheme(
        darkTheme = false
    ) {
        PortfolioBanner(
            title = "Track your portfolio",
            message = "Get daily updates for better investment decisions",
            onClick = {},
            variant = PortfolioBannerVariant.CHART
        )
    }
}

@Composable
fun PortfolioBanner(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    variant: PortfolioBannerVariant,
    onClick: () -> Unit
) {
    // The theme is read on each composition, so a theme switch recomposes the banner with the
    // other color set of the same variant.
    val colors = if (MaterialTheme.colors.isLight) variant.light else variant.dark

    // clickable is chained after fillMaxWidth on the caller's modifier, so the tap area spans the
    // full card width. The 0.5dp border is drawn only when the theme is not light; in light theme,
    // border is null.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(6.dp),
        backgroundColor = MaterialTheme.colors.background,
        border = if (!MaterialTheme.colors.isLight) BorderStroke(
            0.5.dp,
            MaterialTheme.colors.buttonSecondaryEnabledColor()
        ) else null,
        elevation = 2.dp
    ) {
        Row(
            modifier = Modifier.padding(
                vertical = 24.dp,
                horizontal = 16.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column whatever width is left after the 26dp spacer and
            // the 64dp badge, so long text wraps instead of squeezing the badge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = colorResource(colors.textColorRes),
                    fontSize = 18.sp,
                    fontFamily = IBM_PLEX,
                    fontWeight = FontWeight.SemiBold
                )

                Spacer(modifier = Modifier.height(height = 6.dp))

                Text(
                    text = message,
                    color = colorResource(colors.textColorRes),
                    fontSize = 14.sp,
                    fontFamily = IBM_PLEX,
                    fontWeight = FontWeight.Normal
                )
            }

            Spacer(modifier = Modifier.width(width = 26.dp))

            // The 64dp circle is only the background fill; the arrow is centered inside it.
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .background(
                        color = colorResource(id = colors.backgroundColorRes),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // With a null contentDescription, accessibility services skip the arrow as
                // decoration. defaultMinSize sets a 32dp floor on the arrow's width, not a fixed
                // width.
                Image(
                    painter = painterResource(id = R.drawable.ic_long_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.defaultMinSize(minWidth = 32.dp),
                    colorFilter = colors.iconColorRes?.let {
                        ColorFilter.tint(color = colorResource(id = it))
                    }
                )
            }
        }
    }
}
