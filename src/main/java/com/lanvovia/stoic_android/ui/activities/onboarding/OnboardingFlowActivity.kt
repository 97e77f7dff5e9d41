/*
 * Base activity for onboarding screens. It offers helpers to wire a support button to the FAQ and
 * to show or hide a next button, with or without animation.
 */
package com.lanvovia.stoic_android.ui.activities.onboarding

import android.animation.LayoutTransition
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvovia.helpers.support.Support
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.jakewharton.rxbinding4.view.RxView

open class OnboardingFlowActivity : CNDBaseActivity() {
    fun configureSupportButton(button: ImageButton) {
        // The click subscription is added to the inherited disposeBag, so it is released together
        // with the activity's other subscriptions.
        disposeBag.add(RxView.clicks(button).subscribe { Support.showFaq() })
    }

    fun updateNextButtonVisibility(
        content: ConstraintLayout,
        nextButton: Button,
        visible: Boolean,
        animatedChange: Boolean
    ) {
        // The transition is attached before the visibility changes, so the change animates.
        // Setting it to null makes the change happen at once.
        content.layoutTransition = if (animatedChange) {
            LayoutTransition()
        } else {
            null
        }
        nextButton.visibility = if (visible) {
            View.VISIBLE
        } else {
            // GONE also removes the button's space from the layout, unlike INVISIBLE.
            View.GONE
        }
    }
}
