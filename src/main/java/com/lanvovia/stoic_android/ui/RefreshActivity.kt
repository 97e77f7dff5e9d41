/*
 * Base activity that keeps RefreshScreen state in fields, so the refresh extensions can drive it.
 */
package com.lanvovia.stoic_android.ui

import android.widget.LinearLayout

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity

abstract class RefreshActivity : CNDBaseActivity(), RefreshScreen {

    override var pullToRefresh: SwipeRefreshLayout? = null
    override var infinityScrollView: LinearLayout? = null
    /**
     * Every assignment also calls updateScrollViewVisibilityViewLoading with the new value.
     */
    override var infinityScrollLoading = false
        set(value) {
            field = value
            updateScrollViewVisibilityViewLoading(value)
        }
}
