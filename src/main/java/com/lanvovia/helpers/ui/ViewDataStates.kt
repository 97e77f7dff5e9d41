/*
 * Extension functions that show a DataState on views. One adds a Progress loader to a container
 * and dims the container's other children while loading. The other swaps an animated background
 * and runs a fade animation on a single view. A null state leaves views untouched in both.
 */
package com.lanvovia.helpers.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.lanvovia.helpers.Debug
import com.lanvovia.helpers.R
import com.lanvovia.helpers.utilities.DataState

fun ViewGroup.handleProgressDataState(state: DataState?, fixedHeight: Int? = null, withAlphaChanges: Boolean = true, mockContext : Context? = null) {
    if (state == null) return

    when (state) {
        // Loading adds the loader. Every other state, including Error and Refreshing, removes it
        // and resets all children to full opacity.
        DataState.Loading -> showLoader(fixedHeight, withAlphaChanges, mockContext)
        else -> hideLoaderIfNeeded()
    }
}

fun View.handleViewChangesDataState(state: DataState?, backgroundChanges: Boolean = true) {
    // Returns early when Debug.isEspressoTest() is true, so no background or animation changes
    // then.
    if (state == null || Debug.isEspressoTest()) return

    var drawable = AnimationDrawable()
    if (state == DataState.Loading) {
        if (backgroundChanges) {
            setBackgroundResource(R.drawable.loading_state_in)
            // background is read after setBackgroundResource, so it is the new drawable. The cast
            // requires the loading_state resources to inflate to an AnimationDrawable.
            drawable = (background as AnimationDrawable)
        }
        val anim = AnimationUtils.loadAnimation(context, R.anim.fadeinout_infinity)
        startAnimation(anim)
    } else if (state.isDataState()) {
        if (backgroundChanges) {
            setBackgroundResource(R.drawable.loading_state_out)
            drawable = (background as AnimationDrawable)
        }
        clearAnimation()
    }

    if (backgroundChanges) {
        drawable.start()
    }
}

private fun ViewGroup.showLoader(fixedHeight: Int?, withAlphaChanges: Boolean = true, mockContext : Context?) {
    Progress.addTo(this, fixedHeight, mockContext)
    if (withAlphaChanges) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // The loader stays fully opaque, and only its siblings drop to a quarter alpha.
            if (child !is Progress) {
                child.alpha = 0.25f
            }
        }
    }
}

private fun ViewGroup.hideLoaderIfNeeded() {
    Progress.hideFrom(this)
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        child.alpha = 1f
    }
}
