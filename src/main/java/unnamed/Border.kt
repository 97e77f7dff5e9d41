/*
 * Pairs a stroke width in Dp with a Compose Color to describe a border.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class Border(
    val width: Dp,
    val color: Color
)
