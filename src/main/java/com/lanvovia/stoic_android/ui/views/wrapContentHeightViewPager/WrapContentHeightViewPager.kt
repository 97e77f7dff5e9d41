package com.lanvovia.stoic_android.ui.views.wrapContentHeightViewPager

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.lanvovia.helpers.getPx

/**
 * View pager that wraps its height to the view of the current fragment page
 */
class WrapContentHeightViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height follows the page only when it is a Fragment with a created view; otherwise
        // the pager is getPx(16) tall.
        adapter?.instantiateItem(this, currentItem)?.let {
            (it as? Fragment)?.view?.let {
                // The page is measured with unbounded height to get its natural height; that plus
                // getPx(16) becomes the exact pager height.
                it.measure(widthMeasureSpec, makeMeasureSpec(0, UNSPECIFIED))
                super.onMeasure(widthMeasureSpec, makeMeasureSpec(it.measuredHeight + getPx(16), EXACTLY))
            } ?: super.onMeasure(widthMeasureSpec, makeMeasureSpec(getPx(16), EXACTLY)) // basic wrap content on no data
        } ?: super.onMeasure(widthMeasureSpec, makeMeasureSpec(getPx(16), EXACTLY)) // in this case we have no data so we also care about wrap content
    }
}
