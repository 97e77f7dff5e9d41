/*
 * Positions a row popup at a point from shared mutable state and ignores every layout argument it
 * is given.
 */
package com.lanvovia.stoic.feature.allocation.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class PlanLimitRowPopupPositionProvider(val pointCoordinates: MutableState<IntOffset>) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // The current state value is read at each calculation, so updating pointCoordinates before
        // layout moves the popup's top-left corner there.
        return IntOffset(pointCoordinates.value.x, pointCoordinates.value.y)
    }

}
