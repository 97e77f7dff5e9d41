/*
 * Fades the child with the given id in over 270 ms, then fades it out 1500 ms later via the main
 * looper.
 */
package com.lanvovia.helpers.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.ViewCompat

fun View.showCopyActionWithTextView(textView: Int) {
    fun setFadeAnimation(show: Boolean) {
        // Throws if no view with that id exists under this view.
        ViewCompat.animate(this.findViewById(textView)!!)
            .setDuration(270)
            .alpha(if (show) 1.0f else 0.0f)
    }
    setFadeAnimation(true)
    Handler(Looper.getMainLooper()).postDelayed({ setFadeAnimation(false) }, 1500)
}
