/*
 * Inflates the banner layout into this ConstraintLayout and fills its title, description and close
 * label through configureWith. The close button calls the supplied action, and an empty
 * description shrinks its text size to zero rather than hiding the view.
 */
package com.lanvovia.stoic_android.ui.views.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvovia.stoic_android.R

class Banner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.banner, this, true)
    }

    /**
     * Every call overwrites the texts and replaces the close listener, so only the latest action
     * runs.
     */
    fun configureWith(title: String, description: String, closeTitle: String, action: () -> Unit) {
        findViewById<TextView>(R.id.title).text = title

        findViewById<TextView>(R.id.description).apply {
            text = description
            // won't display empty description
            textSize = if (description.isEmpty()) 0F else 12F
        }

        findViewById<TextView>(R.id.closeTitle).text = closeTitle

        findViewById<Button>(R.id.close_button).setOnClickListener {
            action()
        }
    }
}
