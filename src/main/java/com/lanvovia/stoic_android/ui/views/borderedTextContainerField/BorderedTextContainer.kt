/*
 * Inflates bordered_text_container into itself and exposes one setter that writes text into its
 * description TextView.
 */
package com.lanvovia.stoic_android.ui.views.borderedTextContainerField

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvovia.stoic_android.R

class BorderedTextContainer  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.bordered_text_container, this, true)
    }

    /**
     * Each call overwrites the earlier text.
     */
    fun configureBorderedContainerWithDescriptionText(text: String) {
        findViewById<TextView>(R.id.description).text = text
    }
}
