/*
 * Draws an informer banner in Compose as a full-width, clickable, rounded row, with the title and
 * message stacked on the left and an optional icon on the right. All colours come from the
 * variant's light or dark palette, chosen by the Material theme. The preview renders one Info
 * sample inside StoicTheme.
 */
package com.lanvovia.stoic.core.banners

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import com.lanvovia.stoic.core.uikit.IBM_PLEX

@Composable
@Preview(showBackground = true)
private fun TradingStrategyBanner() {
    StoicTheme {
        TradingStrategyBanner(
            title = "Lorem Ipsum is simply dummy text",
            message = "Lorem Ipsum is simply dummy text.",
            icon = R.drawable.ic_arrow_next,
            variant = InformerVariant.Info,
            onClick = {},
        )
    }
}

@Composable
fun TradingStrategyBanner(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    @DrawableRes icon: Int?,
    variant: InformerVariant,
    onClick: () -> Unit
) {
    // isLight chooses between the variant's light and dark colour sets, and every colour below is
    // read from this one set.
    val colors = if (MaterialTheme.colors.isLight) variant.light else variant.dark

    // Because clickable comes before padding, taps on the horizontal padding count too. Vertical
    // spacing comes only from the 12 dp spacers and the 102 dp minimum height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 102.dp)
            .background(
                color = colorResource(colors.backgroundColorRes),
                shape = RoundedCornerShape(6.dp)
            )
            .clickable { onClick() }
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top

    ) {
        // weight(1f) gives the text all the width left after the icon and its gap, so long text
        // wraps instead of pushing the icon out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = title,
                color = colorResource(colors.textColorRes),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = IBM_PLEX,
            )
            Text(
                text = message,
                color = colorResource(colors.textColorRes),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = IBM_PLEX
            )
            Spacer(modifier = Modifier.height(12.dp))
        }


        // Without an icon, the text column fills the whole row and no 50 dp gap is reserved.
        if (icon != null) {
            Spacer(modifier = Modifier.width(50.dp))
            // The icon is centred vertically, although the row aligns to the top. A null
            // contentDescription marks it as decorative.
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .defaultMinSize(minWidth = 48.dp)
                    .align(Alignment.CenterVertically),
                colorFilter = colors.iconColorRes?.let {
                    ColorFilter.tint(colorResource(it))
                }
            )
        }
    }
}
