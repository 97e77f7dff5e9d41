/*
 * Draws a row with an optional left arrow, a donut chart in the middle and an optional right
 * arrow. The caller owns the paging state: it passes hasPrevious, hasNext and isLoading, and
 * receives arrow clicks through leftClicked and rightClicked.
 */
package com.lanvovia.stoic.feature.accdetails.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Colors
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.lanvovia.stoic.core.charts.donut.DonutConfig
import com.lanvovia.stoic.core.charts.donut.DonutModel
import com.lanvovia.stoic.core.charts.donut.DonutSection
import com.lanvovia.stoic.core.charts.donut.StoicDonutProgress
import com.lanvovia.stoic.core.ui.R

@Composable
fun DonutChartPager(
    modifier: Modifier = Modifier,
    leftClicked: () -> Unit,
    rightClicked: () -> Unit,
    hasPrevious: Boolean,
    hasNext: Boolean,
    sections: List<DonutSection>,
    isLoading: Boolean
) {
    // Centered arrangement plus fixed 36.dp side slots keep the donut in the same place whether or
    // not the arrows are shown.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // The arrows are hidden while loading, so no page change can be requested until the
        // current sections arrive.
        if (hasPrevious && !isLoading) {
            Icon(
                modifier = Modifier
                    .size(36.dp)
                    .clickable(onClick = leftClicked),
                tint = MaterialTheme.colors.donutIconButtonTint,
                imageVector = Icons.Filled.KeyboardArrowLeft,
                contentDescription = "Left"
            )
        } else  {
            // This placeholder has the icon's width, so hiding the arrow does not shift the donut.
            Spacer(modifier = Modifier.width(36.dp))
        }

        // weight(1f) gives the donut all the width left after the two side slots.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // The first value is the sum of all section amounts, folded as Double and narrowed to
            // Float. Amounts 2.5 and 7.5 give 10f, and an empty list gives 0f. The 30.dp value is
            // converted to pixels with the current density.
            StoicDonutProgress(
                size = 80.dp,
                model = DonutModel(
                    sections.fold(0.0){ acc, section -> acc + section.amount}.toFloat(),
                    1f,
                    0f,
                    0f,
                    with (LocalDensity.current) { 30.dp.toPx() },
                    Color.LightGray,
                    sections
                ),
                isLoading = isLoading,
                configuration = DonutConfig.create()
            )
        }


        if (hasNext && !isLoading) {
            Icon(
                modifier = Modifier
                    .size(36.dp)
                    .clickable(onClick = rightClicked),
                tint = MaterialTheme.colors.donutIconButtonTint,
                imageVector = Icons.Filled.KeyboardArrowRight,
                contentDescription = "Right"
            )
        } else  {
            // This mirrors the left placeholder so the row stays symmetric.
            Spacer(modifier = Modifier.width(36.dp))
        }
    }
}

/**
 * The getter ignores its Colors receiver and always resolves one gray resource. It is composable
 * because colorResource reads from the composition.
 */
private val Colors.donutIconButtonTint
    @Composable get() = colorResource(R.color.neutral_gray_500)
