/*
 * While loading, shows blank placeholder text in transparent color. Once data arrives, it clears
 * the text and applies the final color, then forwards the state to the shared view handler.
 */
package com.lanvovia.helpers.ui

import android.widget.TextView
import com.lanvovia.helpers.utilities.DataState

fun TextView.handleLabelChangesDataState(
    state: DataState?,
    size: LoadingLabelTextSize? = LoadingLabelTextSize.Big,
    finalColor: Int = android.R.color.black
) {
    // A null state leaves the view untouched.
    state ?: return
    if (state == DataState.Loading) {
        this.text = size?.value
        this.setTextColor(resources.getColor(android.R.color.transparent, null))
    } else if (state.isDataState()) {
        this.text = ""
        // finalColor is a color resource id, resolved here.
        this.setTextColor(resources.getColor(finalColor, null))
    }
    this.handleViewChangesDataState(state)
}
