/*
 * Draws a row of round dot indicators for a paged view and highlights the current one.
 * configureViewsWithNumberOfPages must run first: it stores the color style, builds one CardView
 * per page inside the inflated content layout and records them in pageControls. Setting page then
 * recolors every stored dot from that style's color pair.
 */
package com.lanvovia.stoic_android.ui.views.pageControl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.lanvovia.helpers.getPx
import com.lanvovia.helpers.ui.setMargins
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.ui.views.cardCarouselView.CardViewStyle

class PageControl @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Dots in page order, so index i stands for page i when the page setter compares indices.
     */
    private val pageControls = mutableListOf<CardView>()
    private var style: CardViewStyle = CardViewStyle.Pinky

    init {
        LayoutInflater.from(context).inflate(R.layout.page_control, this)
    }

    fun configureViewsWithNumberOfPages(
        numberOfPages: Int,
        style: CardViewStyle,
        pageHeight: Int = getPx(6)
    ) {

        this.style = style

        val layout = findViewById<LinearLayout>(R.id.content)

        for (i in 0 until numberOfPages) {
            val cardView = CardView(context)
            cardView.layoutParams = LinearLayout.LayoutParams(pageHeight, pageHeight)
            // Half the side length turns the square card into a circle, e.g. an 18px side gives
            // radius 9.
            cardView.radius = (pageHeight/2).toFloat()
            // The gap between dots equals the dot size, so getPx(6) dots get getPx(6) gaps. The first dot
            // has no leading margin.
            cardView.setMargins(if (i == 0) 0 else pageHeight)
            cardView.elevation = 0f

            layout.addView(cardView)
            pageControls.add(cardView)
        }

        // Goes through the setter so the new dots get painted, with the first dot highlighted.
        page = 0
    }

    var page = 0
        set(value) {
            field = value
            // A value outside 0 until the dot count matches no index, leaving every dot in the
            // unselected color.
            pageControls.forEachIndexed { i, cardView ->
                cardView.setCardBackgroundColor(
                    resources.getColor(
                        if (i == page) style.pageControlColors.second else style.pageControlColors.first,
                        null
                    )
                )
            }
        }
}
