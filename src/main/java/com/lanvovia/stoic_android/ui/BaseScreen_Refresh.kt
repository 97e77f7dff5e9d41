/*
 * Extensions that wire a RefreshScreen's pull-to-refresh and load-more-on-scroll behaviour. Both
 * setup functions store views in the screen's shared fields, and endRefreshing clears the spinner
 * and the loading flag once a fetch finishes.
 */
package com.lanvovia.stoic_android.ui

import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lanvovia.stoic_android.R

inline fun RefreshScreen.addPullToRefreshView(refreshLayout: SwipeRefreshLayout, noinline refreshAction: (() -> Unit)?) {
    pullToRefresh = refreshLayout
    pullToRefresh?.setOnRefreshListener { refreshAction?.invoke() }
    pullToRefresh?.setColorSchemeResources(R.color.positiveGreen)
}

inline fun RefreshScreen.addLoadMoreTo(recyclerView: RecyclerView, layoutManager: LinearLayoutManager,
                                       progressContainer: LinearLayout, noinline loadMoreAction: (() -> Unit)?) {
    // Calling this again with the same container returns early, so a second scroll listener is not
    // stacked on the list.
    if (infinityScrollView == progressContainer) {
        return
    }
    infinityScrollView = progressContainer
    infinityScrollLoading = false

    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val fetchContext = this@addLoadMoreTo

            // Skips while a load is pending, on upward or zero scroll, and on an empty list.
            if (infinityScrollLoading || dy <= 0 || layoutManager.itemCount == 0) return

            val lastItem = layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1

            // The flag blocks repeat calls until endRefreshing clears it.
            if (lastItem) {
                loadMoreAction?.invoke()
                fetchContext.infinityScrollLoading = true
            }
        }
    })
}

inline fun RefreshScreen.endRefreshing() {
    pullToRefresh?.isRefreshing = false
    infinityScrollLoading = false
}
