/*
 * Gives auth screens a helper that moves a button depending on whether the keyboard is shown.
 */
package com.lanvovia.stoic_android.ui.activities.auth

import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity

open class AuthBaseActivity: CNDBaseActivity() {

    fun configureNextButtonKeyboardAction(nextButton:Button, topAnchor:View, bottomAnchor:View, content:View ) {
        // When the keyboard is visible, the button's top is pinned below topAnchor and its bottom
        // constraint is cleared. When it is hidden, the top is cleared and the bottom aligns to
        // bottomAnchor. Reassigning layoutParams applies the change.
        setOnKeyboardAction(content) { visible ->
            val params = nextButton.layoutParams as ConstraintLayout.LayoutParams
            params.topToBottom = if (visible) topAnchor.id else ConstraintLayout.LayoutParams.UNSET
            params.bottomToBottom = if (visible) ConstraintLayout.LayoutParams.UNSET else bottomAnchor.id
            nextButton.layoutParams = params
        }
    }

}
