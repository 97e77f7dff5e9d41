/*
 * Shows the infinity scroll view while loading and hides it otherwise, keeping its layout space.
 */
@file:JvmName("ScreenKt")

package com.lanvovia.stoic_android.ui

import android.view.View

fun RefreshScreen.updateScrollViewVisibilityViewLoading(isLoading: Boolean) {
    infinityScrollView?.visibility = if (isLoading) {
        View.VISIBLE
    } else {
        View.INVISIBLE
    }
}
