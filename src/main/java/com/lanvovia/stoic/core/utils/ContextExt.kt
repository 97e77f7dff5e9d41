/*
 * Context extensions that share plain text through the system chooser and find the Activity behind
 * a context.
 */
package com.lanvovia.stoic.core.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.core.app.ShareCompat

fun Context.shareText(text: String) {
    ShareCompat.IntentBuilder(this)
        .setType("text/plain")
        .setText(text)
        .startChooser()
}

// Walks the ContextWrapper chain to find the hosting Activity.
fun Context.getActivity(): Activity? {
    return if (this is Activity) {
        this
    } else if (this is ContextWrapper) {
        // Recursion stops at an Activity, or at a context that is not a ContextWrapper, which
        // yields null.
        this.baseContext.getActivity()
    } else null
}
