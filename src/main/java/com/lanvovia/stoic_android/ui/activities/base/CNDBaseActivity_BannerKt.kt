/*
 * Inserts a single banner into the activity's content ConstraintLayout and fades it in or out.
 * configureBannerWithTitle builds and anchors the view, stores it in the activity's banner state
 * and starts the fade-in. updateBannerUIToShow animates alpha, and when hiding finishes, the
 * completion makes the view invisible and clears the state so another banner can be configured.
 */
package com.lanvovia.stoic_android.ui.activities.base

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.lanvovia.helpers.getPx
import com.lanvovia.helpers.ui.setMargins
import com.lanvovia.stoic.feature.avo.AvoBannerType
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.ui.views.banner.Banner

fun CNDBaseActivity.configureBannerWithTitle(
    bannerTitle: String,
    bannerDescription: String,
    closeTitle: String,
    isCloseAvailable: Boolean,
    anchorToBottom: Boolean = true,
    animatedAppearanceFromTop: Boolean = false,
    closeAction: (() -> Unit)? = null,
    analyticsType: AvoBannerType,
) {

    // Only one banner at a time: a call made while one is stored does nothing, even with different
    // text.
    if (banner.value != null) return

    val _banner = Banner(this)
    _banner.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // ConstraintSet refers to views by id, so the new view needs a unique one before it is
    // connected.
    _banner.id = View.generateViewId()

    _banner.configureWith(
        title = bannerTitle,
        description = bannerDescription,
        closeTitle = closeTitle,
        action = {
            if (isCloseAvailable) updateBannerUIToShow(false)
            closeAction?.invoke()
        }
    )
    _banner.alpha = 0f

    // The bottom margin set here is reset to 0 by the margin animation that the show call starts.
    if (animatedAppearanceFromTop) (_banner as View).setMargins(bottom = getPx(100))

    val rootView = findViewById<ConstraintLayout>(R.id.content)
    rootView.addView(_banner)
    val set = ConstraintSet()
    // The set is cloned after addView, so it holds the existing constraints plus the new child and
    // applyTo keeps the rest of the layout intact.
    set.clone(rootView)

    set.connect(_banner.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    set.connect(_banner.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
    if (anchorToBottom) {
        set.connect(_banner.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    } else {
        set.connect(_banner.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    }
    set.applyTo(rootView)

    banner.value = _banner
    _banner.bringToFront()
    updateBannerUIToShow(true, withResettingTopMargin = animatedAppearanceFromTop)
}

fun CNDBaseActivity.updateBannerUIToShow(toShow: Boolean, animated: Boolean = true, withResettingTopMargin: Boolean = false) {
    // Without a stored banner there is nothing to show or hide.
    val _banner = banner.value ?: return

    if (animated.not()) {
        updateBannerUIToShowCompletion(toShow, _banner, this)
        return
    }

    val duration = 270L

    ViewCompat.animate(_banner).setDuration(duration)
        .alpha(if (toShow) 1f else 0f)
        .withEndAction { updateBannerUIToShowCompletion(toShow, _banner, this) }

    if (withResettingTopMargin) {
        _banner.startAnimation(
            object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                    (_banner as View).setMargins(bottom = 0)
                }
            }.apply { this.duration = duration }
        )
    }
}

private fun updateBannerUIToShowCompletion(toShow: Boolean, banner: Banner, cndBaseActivity: CNDBaseActivity) {
    // Showing needs no completion work. Hiding makes the view invisible and frees the state, which
    // lets the next configureBannerWithTitle call proceed.
    if (!toShow) {
        banner.isVisible = false
        cndBaseActivity.banner.value = null
    }
}
