/*
 * Shows the tutorial as swipeable pages in a ViewPager, each built by TutorialSlideAdapter from
 * TutorialSlideContent.content paired with a layout. While the user scrolls, the page-change
 * listener turns the fractional position into a degree and direction for each page and pushes them
 * to every page. It also moves the page indicator and fades in the next button as the third page
 * comes into view. Clicks on that button are forwarded to the view model's nextAction.
 */
package com.lanvovia.stoic_android.ui.activities.tutorial.slides

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.lanvovia.helpers.StoicHelpers
import com.lanvovia.helpers.getPx
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.TutorialSlidesActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.views.cardCarouselView.CardViewStyle
import com.lanvovia.stoic_android.ui.views.pageControl.PageControl
import com.lanvovia.stoic_android.viewmodel.tutorial.slides.TutorialSlidesViewModel
import com.jakewharton.rxbinding4.view.clicks
import sh.avo.Avo

class TutorialSlidesActivity : CNDBaseActivity(), SignalBaseScreen {
    override val viewModel = TutorialSlidesViewModel()
    lateinit var binding: TutorialSlidesActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate, so the lateinit is already set if
        // anything run by the base call reads it.
        binding = TutorialSlidesActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        configureContent()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the event is sent again each time the screen returns to
        // the foreground.
        Avo.tutorialSlidesShown()
    }

    private fun configureContent() {
        val content = TutorialSlideContent.content
        val layouts = listOf(R.layout.tutorial_slide_page_0, R.layout.tutorial_slide_page_1, R.layout.tutorial_slide_page_2)
        val pageControlView = findViewById<PageControl>(R.id.page_control)
        // The indicator is configured only when there is more than one page.
        if (content.size > 1) {
            pageControlView.configureViewsWithNumberOfPages(content.size, CardViewStyle.Pinky, getPx(10))
        }
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        val adapter = TutorialSlideAdapter(content, layouts)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // This is the fractional position across pages. For example, position 1 with
                // offset 0.25 gives 1.25, which is passed with each page's index to get that
                // page's degree.
                val scrollPosition = position + positionOffset
                adapter.pages.forEachIndexed { index, page ->
                    val (direction, degree) = StoicHelpers.getScrollPageDegreeConvertedToAbsoluteWithMoveDirection(scrollPosition, index)
                    // Pages are nullable, so a page the adapter has not created yet is skipped.
                    page?.setPageStatus(degree, direction)
                    // Index 2 is the third page. The next button's alpha follows that page's
                    // degree, and the button accepts clicks only above 0.9, so at degree 0.5 it is
                    // half visible and not clickable.
                    if (index == 2) {
                        binding.nextButton.alpha = degree

                        binding.nextButton.isClickable = degree > 0.9
                    }
                }
                // position is the index of the leftmost visible page, so while swiping between
                // pages 0 and 1 the indicator shows 0.
                pageControlView?.setPage(position)
            }

            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun configureSignals() {
        // Each click calls nextAction, and the subscription is kept in disposeBag.
        disposeBag.add(binding.nextButton.clicks().subscribe {
            viewModel.nextAction()
        })
    }
}
