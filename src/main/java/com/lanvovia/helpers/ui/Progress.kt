/*
 * A RelativeLayout that inflates the progress layout, or the mock layout when built with a mock
 * context. addTo attaches at most one Progress child to a container, filling it or using a fixed
 * height. hideFrom removes Progress children from the container. The context comes from
 * mockContext first, then the current activity, and addTo silently returns when neither exists.
 */
package com.lanvovia.helpers.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.lanvovia.helpers.R
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder

class Progress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    isMock: Boolean = false,
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(if (isMock) R.layout.mock_progress else R.layout.progress, this, true)
    }

    companion object {
        fun addTo(view: ViewGroup, fixedHeight: Int? = null, mockContext: Context? = null) {
            val context = mockContext ?: CNDAppInstanceHolder.currentActivity ?: return

            var needToAdd = true
            // The view is built before the duplicate check and is dropped if a Progress child
            // already exists.
            val progressView = Progress(context, isMock = mockContext != null)

            for (i in 0 until view.childCount) {
                if (view.getChildAt(i) is Progress) {
                    needToAdd = false
                    break
                }
            }
            if (needToAdd) {
                // RelativeLayout params are set whatever the container type, matching its width
                // and height.
                progressView.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                view.addView(progressView)

                // A fixed height replaces MATCH_PARENT after adding, e.g. 200 gives a 200 px tall
                // overlay.
                fixedHeight?.let {
                    progressView.layoutParams.height = it
                }
            }
        }

        fun hideFrom(view: ViewGroup) {
            for (i in 0 until view.childCount) {
                if (view.getChildAt(i) is Progress) {
                    view.removeView(view.getChildAt(i))
                }
            }
        }
    }
}
