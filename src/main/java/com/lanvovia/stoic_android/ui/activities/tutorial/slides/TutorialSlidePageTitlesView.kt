/*
 * A compound view that shows a tutorial page's title and description. It inflates its layout into
 * itself on construction, and configureWith then fills both text views; it can be called again for
 * each page.
 */
package com.lanvovia.stoic_android.ui.activities.tutorial.slides

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvovia.stoic_android.R

class TutorialSlidePageTitlesView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(
        context, attrs, defStyleAttr
) {

    init {
        LayoutInflater.from(context).inflate(R.layout.tutorial_slide_page_titles_view, this, true)
    }

    fun configureWith(title: String?, description: String?, titleColor: Int?) {

        val titleTextView = findViewById<TextView>(R.id.title_text_view)
        val descriptionTextView = findViewById<TextView>(R.id.description_text_view)

        // uppercase() does not depend on the locale, and a null title or description leaves its
        // text view empty.
        titleTextView.text = title?.uppercase()
        descriptionTextView.text = description
        // Without an explicit color, the title falls back to the black resource color.
        if (titleColor != null) {
            titleTextView.setTextColor(titleColor)
        } else {
            titleTextView.setTextColor(resources.getColor(R.color.black, null))
        }
    }
}
