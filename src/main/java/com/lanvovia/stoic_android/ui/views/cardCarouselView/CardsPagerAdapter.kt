/*
 * Builds a new CardView for each page the ViewPager asks for, adds it to the container and returns
 * the view itself as the page key. isViewFromObject compares against that key, and destroyItem
 * removes it.
 */
package com.lanvovia.stoic_android.ui.views.cardCarouselView

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

internal class CardsPagerAdapter(var style: CardViewStyle,
                                 var content: List<CardContent>, val pageChangeListener: (Int) -> Unit, val clickListener: (Int) -> Unit): PagerAdapter(){


    override fun getCount(): Int {
        return content.count()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val card = CardView(context)
        card.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        card.configureWith(style, content[position])

        // Reports the position, not the card, so the listener looks up the content itself.
        card.setOnClickListener { clickListener(position) }

        container.addView(card)

        return card
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as? View)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        // ViewPager may call this again for the same page, so the listener can receive the same
        // position more than once.
        pageChangeListener(position)
    }
}
