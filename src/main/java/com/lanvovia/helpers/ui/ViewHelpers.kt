/*
 * Sets all four relative margins of a view at once, and does nothing unless the view's layout
 * params hold margins.
 */
package com.lanvovia.helpers.ui

import android.view.View
import android.view.ViewGroup

fun View.setMargins(start: Int = 0, end: Int = 0, bottom: Int = 0, top: Int = 0) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        var hasChanged = false
        if (it.marginStart != start) {
            it.marginStart = start
            hasChanged = true
        }
        if (it.marginEnd != end) {
            it.marginEnd = end
            hasChanged = true
        }
        if (it.bottomMargin != bottom) {
            it.bottomMargin = bottom
            hasChanged = true
        }
        if (it.topMargin != top) {
            it.topMargin = top
            hasChanged = true
        }
        // Reassigning layoutParams requests a new layout, so it happens only when a margin
        // changed. Sides left out default to 0, so existing margins on those sides are reset.
        if (hasChanged) {
            layoutParams = it
        }
    }
}
