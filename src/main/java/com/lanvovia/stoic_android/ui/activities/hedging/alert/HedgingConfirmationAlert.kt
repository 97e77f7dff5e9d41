/*
 * Shows a full-screen overlay that summarises a change from an old to a new value and offers
 * cancel and confirm buttons. addTo builds it with the current activity as context, calls
 * configureViewsWith, adds it to the given container and starts the appear animation. During that
 * animation the content slides up from below the screen while the whole view fades in, and the
 * summary animates in a third of the way through. Pressing a button fades the overlay out, removes
 * it from its parent, and then passes true (confirm) or false (cancel) to the stored callback.
 */
package com.lanvovia.stoic_android.ui.activities.hedging.alert

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.lanvovia.helpers.screenHeight
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.helpers.ui.setMargins
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.ui.activities.hedging.result_summary.HedgingResultSummaryView

class HedgingConfirmationAlert @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The slide and the fade both use 270 ms, and the summary's own animation starts 270 / 3 = 90
     * ms after the alert starts to appear.
     */
    private val animationDuration: Long = 270L
    private lateinit var animationSpacer: View
    private lateinit var resultSummaryView: HedgingResultSummaryView
    /**
     * Only the cancel and confirm buttons invoke this callback, so hideAlert closes the overlay
     * without reporting any choice.
     */
    private var hideAction: ((Boolean) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.hedging_confirmation_alert, this, true)
    }

    /**
     * This must run before updateAlertAppearance or hideAlert, because animationSpacer is lateinit
     * and would throw if it were still unset.
     */
    fun configureViewsWith(oldValue: String, newValue: String, isOverThresholdValue: Boolean, hideAction: (Boolean) -> Unit) {
        animationSpacer = findViewById(R.id.spacer)
        // A bottom margin of one full screen height pushes the content off-screen, which is where
        // the slide-up animation starts.
        animationSpacer.setMargins(bottom = screenHeight)
        this.hideAction = hideAction

        findViewById<Button>(R.id.cancel_button).setOnClickListener { cancelPressed() }
        findViewById<Button>(R.id.confirm_button).setOnClickListener { confirmPressed() }

        resultSummaryView = findViewById(R.id.result_summary_view)
        resultSummaryView.configureWith(oldValue, newValue)

        // Over the threshold, the warning is shown and the card is raised to elevation 8.
        // Otherwise the warning is hidden and the card keeps the elevation set in its layout.
        findViewById<TextView>(R.id.warning_text_view).visibility = if (isOverThresholdValue) View.VISIBLE else View.GONE
        if (isOverThresholdValue) {
            findViewById<CardView>(R.id.alert_main_container).cardElevation = 8f
        }
    }

    fun hideAlert() = updateAlertAppearance(false)

    private fun updateAlertAppearance(appear: Boolean, completion: (() -> Unit)? = null) {
        if (appear) {
            // Slides the content up by shrinking the spacer's bottom margin from full screen height to zero
            val animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                    // The margin falls linearly, so with a screen height of 2000 and
                    // interpolatedTime of 0.5 the margin is 1000.
                    animationSpacer.setMargins(bottom = (screenHeight * (1 - interpolatedTime)).toInt())
                }
            }
            animation.duration = animationDuration
            animationSpacer.startAnimation(animation)
        }

        // The fade runs in both directions, and the end action runs only after the fade has
        // finished.
        ViewCompat.animate(this)
            .setDuration(animationDuration)
            .alpha(if (appear) 1f else 0f)
            .withEndAction {
                if (!appear) {
                    (parent as? ViewGroup)?.removeView(this)
                }
                completion?.invoke()
            }

        if (appear) {
            Handler(Looper.getMainLooper()).postDelayed({
                findViewById<HedgingResultSummaryView>(R.id.result_summary_view).showAnimated()
            }, animationDuration / 3)
        }
    }

    private fun cancelPressed() = updateAlertAppearance(false) { hideAction?.invoke(false) }
    private fun confirmPressed() = updateAlertAppearance(false) { hideAction?.invoke(true) }

    companion object {
        fun addTo(view: ViewGroup, oldValue: String, newValue: String, isOverThresholdValue: Boolean, hideAction: (Boolean) -> Unit): HedgingConfirmationAlert? {
            // When there is no current activity, the method returns null and adds nothing to the
            // container.
            val act = CNDAppInstanceHolder.currentActivity ?: return null

            val subView = HedgingConfirmationAlert(act).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                configureViewsWith(oldValue, newValue, isOverThresholdValue, hideAction)
            }

            view.addView(subView)
            // Alpha is set to zero before the appear animation so the fade-in starts from fully
            // transparent.
            subView.alpha = 0f
            subView.updateAlertAppearance(true)
            return subView
        }
    }
}
