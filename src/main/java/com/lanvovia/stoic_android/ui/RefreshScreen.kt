/*
 * State shared by the pull-to-refresh and load-more extensions: spinner, progress container and
 * pending-load flag.
 */
package com.lanvovia.stoic_android.ui

import android.widget.LinearLayout

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

interface RefreshScreen {

    var pullToRefresh: SwipeRefreshLayout?
    var infinityScrollView: LinearLayout?
    var infinityScrollLoading: Boolean
}
