/*
 * Hosts a ViewPager of cards and a page control. configureWithStyle sizes the container, sets up
 * the page indicators and installs an adapter whose callbacks keep the control on the shown page
 * and run the tapped card's action.
 */
package com.lanvovia.stoic_android.ui.views.cardCarouselView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.lanvovia.helpers.screenHeight
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.ui.views.pageControl.PageControl

class CardsCarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {

        init {
                LayoutInflater.from(context).inflate(R.layout.cards_carousel_view, this, true)
        }

    fun configureWithStyle(style: CardViewStyle, content: List<CardContent>, context: Context){

        // The carousel takes 14% of the screen height
        findViewById<ConstraintLayout>(R.id.content).layoutParams.height = (screenHeight * 0.14).toInt()


        val control = findViewById<PageControl>(R.id.page_control)
        // With one card or an empty list, the page control is left unconfigured.
        if (content.count() > 1) {
            control.configureViewsWithNumberOfPages(content.count(), style)
        }

        // For example, a tap on page 2 runs content[2].action, and a card without an action does
        // nothing.
        findViewById<ViewPager>(R.id.view_pager).adapter = CardsPagerAdapter(style,
                content,
                {page: Int -> control.page = page },
                { page: Int -> content[page].action?.invoke() })

    }


}
