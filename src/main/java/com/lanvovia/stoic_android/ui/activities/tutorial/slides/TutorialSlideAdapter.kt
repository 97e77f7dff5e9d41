/*
 * Feeds a ViewPager with tutorial slides. For each position it builds a TutorialSlidePage from the
 * layout id and content at that index, records it in pages, and adds it to the container. The page
 * count follows content, so layouts must hold at least as many entries.
 */
package com.lanvovia.stoic_android.ui.activities.tutorial.slides

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.lanvovia.stoic_android.ui.activities.tutorial.slides.pages.TutorialSlidePage
import com.lanvovia.stoic_android.ui.activities.tutorial.slides.pages.TutorialSlidePageContent

internal class TutorialSlideAdapter(
    var content: List<TutorialSlidePageContent>,
    var layouts: List<Int>
) : PagerAdapter() {

    /**
     * Indexed by position with three fixed slots. A slot stays null until its page is
     * instantiated, and position 3 or higher would throw IndexOutOfBoundsException on assignment.
     */
    var pages: MutableList<TutorialSlidePage?> = mutableListOf(null, null, null)

    override fun getCount(): Int {
        return content.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutId = layouts[position]
        val context = container.context
        val view = TutorialSlidePage(layoutId, context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.content = content[position]
        pages[position] = view
        container.addView(view)

        // We set the first page to be fully visible here
        if (position == 0) {
            view.setPageStatus(1f, true)
        }

        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The page view itself is the key object returned by instantiateItem, so matching is a
        // plain equality check.
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Only detaches the view; its entry in pages still refers to the removed page.
        container.removeView(obj as? View)
    }

}
