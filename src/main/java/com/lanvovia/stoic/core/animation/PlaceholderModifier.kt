/*
 * Adds a loading placeholder over a composable, using the faded inactive text colour with a white
 * shimmer highlight, and small rounded corners unless another shape is passed.
 */
package com.lanvovia.stoic.core.animation

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.ui.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

@Composable
fun Modifier.stoicContentPlaceholder(
    visible: Boolean,
    shape: Shape = RoundedCornerShape(2.dp),
): Modifier {

    // progressForMaxAlpha 0.50 makes the highlight reach full opacity halfway through each shimmer
    // sweep.
    return placeholder(
        visible = visible,
        color = colorResource(R.color.textColorInactiveFaded),
        shape = shape,
        highlight = PlaceholderHighlight.shimmer(
            highlightColor = Color.White,
            progressForMaxAlpha = 0.50f
        )
    )
}
