/*
 * Adds vertical spacing to RecyclerView items. The first item gets top padding, and the last item
 * gets bottom padding. Every other item gets the between-items gap as its bottom padding. All
 * items get fixed left and right padding.
 */
package com.lanvovia.stoic_android.utilities

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalItemDecoration(
    val firstItemStartPadding: Int = 0,
    val betweenItemsPadding: Int = 0,
    val lastItemEndPadding: Int = firstItemStartPadding,
    val leftPadding: Int = 0,
    val rightPadding: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.top = firstItemStartPadding
        }
        // With a single item, position 0 is also the last, so it gets both top and end padding.
        if (position == parent.adapter!!.itemCount - 1) {
            outRect.bottom = lastItemEndPadding
        }
        if (position != parent.adapter!!.itemCount - 1) {
            outRect.bottom = betweenItemsPadding
        }
        outRect.left = leftPadding
        outRect.right = rightPadding
    }
}
