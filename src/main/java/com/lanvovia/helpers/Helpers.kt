/*
 * Small UI utilities: an animation duration, screen size, dp-to-px conversion and extensions that
 * show or hide the soft keyboard.
 */
package com.lanvovia.helpers

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

const val animateDuration = 270L
/**
 * Read once from system resources when first accessed, so later rotation is not reflected.
 */
val screenWidth = Resources.getSystem().displayMetrics.widthPixels
val screenHeight = Resources.getSystem().displayMetrics.heightPixels

/**
 * Dp to px, truncated: getPx(10) at density 2.625 gives 26.
 */
fun getPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

fun View.hideKeyboard() {
    val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flag 0 means no extra hide options.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun EditText.becomeFirstResponder(window: Window) {
    isFocusableInTouchMode = true
    requestFocus()

    if (requestFocus()) {
        // Forces the soft keyboard visible for this window once focus is obtained.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    // Puts the cursor after the last character.
    setSelection(text.toString().length)
}
