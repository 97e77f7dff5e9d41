/*
 * Draws one step of a vertical step list: a 24dp canvas with a connector line and a dot on the
 * left, and the caller's content in a column taking the remaining width. The variant trims the
 * line so that it begins or ends at the dot for the first or last step.
 */
package com.lanvovia.stoic.feature.payment.ui.cryptopay.composable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.uikit.neutral_30
import com.lanvovia.stoic.core.uikit.neutral_80

@Composable
public fun StepItem(
    modifier: Modifier = Modifier,
    variant: StepItemVariant? = StepItemVariant.Middle,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Min intrinsic height lets the canvas's fillMaxHeight stretch to the content's height, so the
    // line spans the whole row.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.Top,
    ) {

        val innerCircleColor = MaterialTheme.colors.neutral_30
        val circleColor = MaterialTheme.colors.neutral_80
        val drawScope = remember<DrawScope.() -> Unit>(circleColor, variant, innerCircleColor) {
            {
                val centerX = size.width * 0.5f
                // Top starts at 12dp and Bottom stops at 12dp, inside the dot, which spans 10dp to
                // 18dp; any other value, null included, runs the full height.
                val yStart = if (variant == StepItemVariant.Top) 12.dp.toPx() else 0f
                val yEnd = if (variant == StepItemVariant.Bottom) 12.dp.toPx() else size.height
                drawLine(
                    color = circleColor,
                    start = Offset(centerX, yStart),
                    end = Offset(centerX, yEnd),
                    strokeWidth = 2.dp.toPx()
                )
                // Drawn after the line, so the dot covers the line's end.
                drawCircle(
                    color = innerCircleColor,
                    radius = 4.dp.toPx(),
                    center = Offset(centerX, 14.dp.toPx())
                )
            }
        }
        Canvas(
            modifier = Modifier
                .width(24.dp)
                .fillMaxHeight(),
            onDraw = drawScope
        )

        Column(
            modifier = Modifier.weight(1f)
        ) {
            content()
        }


    }
}
