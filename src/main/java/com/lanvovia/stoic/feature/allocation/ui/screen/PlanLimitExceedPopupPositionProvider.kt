/*
 * Places a popup at a point held in shared mutable state and ignores the anchor bounds, window
 * size, layout direction and popup size.
 */
package com.lanvovia.stoic.feature.allocation.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class PlanLimitExceedPopupPositionProvider(val pointCoordinates: MutableState<IntOffset>) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Reads the state on each position calculation, so the caller must write the point before
        // layout; the offset becomes the popup's top-left window position.
        return IntOffset(pointCoordinates.value.x, pointCoordinates.value.y)
    }

}
