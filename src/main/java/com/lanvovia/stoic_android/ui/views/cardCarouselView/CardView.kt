/*
 * Inflates the card layout into itself, then configureWith fills the title, help text, image and
 * background from a CardContent, taking colors and the help icon from a CardViewStyle. Each call
 * looks its views up by id, so the card_view layout must contain them. The card's action is not
 * run here; the adapter wires clicks.
 */
package com.lanvovia.stoic_android.ui.views.cardCarouselView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.lanvovia.helpers.ui.setMargins
import com.lanvovia.stoic_android.R

class CardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Passing true attaches the inflated views as children of this card, so the later
        // findViewById calls can find them.
        LayoutInflater.from(context).inflate(R.layout.card_view, this, true)
    }

    fun configureWith(style: CardViewStyle, content: CardContent){

        val titleTextView = findViewById<TextView>(R.id.title_text_view)
        titleTextView.text = content.title
        titleTextView.setTextColor(resources.getColor(style.titleColor, null))


        val helpTextView = findViewById<TextView>(R.id.help_text_view)
        helpTextView.setTextColor(resources.getColor(style.helperColor, null))
        helpTextView.text = content.actionTitle

        // The style's icon is drawn at the right end of the help text.
        helpTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ResourcesCompat.getDrawable(resources, style.helpImage, null), null)

        val imageView = findViewById<ImageView>(R.id.image_view)
        imageView.setImageResource(content.image)

        findViewById<LinearLayout>(R.id.content).setBackgroundColor(resources.getColor(style.backgroundColor, null))

        // Without an action the image takes the space of the hidden help text
        if (content.actionTitle == null){
            helpTextView.visibility = View.GONE
            imageView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    0.8f
                    )
            imageView.setMargins(0,0,0,0)
        }

    }
}
