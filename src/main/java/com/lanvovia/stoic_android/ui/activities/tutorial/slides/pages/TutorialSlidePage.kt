/*
 * Hosts one tutorial slide by inflating the given layout into itself. Assigning content wires up
 * the background, the image containers and a titles view. The activity calls setPageStatus on each
 * scroll step, which passes a multiplier to the content's transition callback and fades the
 * background with the page degree. When the degree reaches exactly 1, the appearance and
 * continuous animations start, at most once per page instance.
 */
package com.lanvovia.stoic_android.ui.activities.tutorial.slides.pages

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvovia.helpers.StoicHelpers
import com.lanvovia.helpers.getScreenHeight
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.ui.activities.tutorial.slides.TutorialSlidePageTitlesView

class TutorialSlidePage @JvmOverloads constructor(layout: Int, context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var backgroundView: View
    private lateinit var titlesContainerView: LinearLayout
    private val imageViewsContainers: MutableList<LinearLayout> = mutableListOf()
    /**
     * This flag is set on the first launch and never cleared, so returning to this page later does
     * not restart the animations.
     */
    private var isInContinuesAnimation = false

    init {
        LayoutInflater.from(context).inflate(layout, this, true)
    }

    var content: TutorialSlidePageContent? = null
        set(newValue) {
            // Every assignment reruns configureViews, which looks up the views and adds containers
            // and a titles view each time.
            field = newValue
            configureViews()
        }

    fun configureViews() {
        titlesContainerView = findViewById(R.id.titles_container)
        backgroundView = findViewById(R.id.background_view)
        val imageViewsContainerIds = listOf(R.id.image_view_container_0, R.id.image_view_container_1, R.id.image_view_container_2)
        // The first numberOfImageViews ids are taken in order, or none when content is null. The
        // value must be at most 3, the number of ids listed.
        val numberOfViews = content?.numberOfImageViews ?: 0
        for (i in 0 until numberOfViews) {
            imageViewsContainers.add(findViewById(imageViewsContainerIds[i]))
        }
        content?.let { setBackgroundColor(it.backgroundColor) }
        layoutLabels()
    }

    private fun layoutLabels() {
        val titlesView = TutorialSlidePageTitlesView(context)
        titlesView.configureWith(title = content?.title, description = content?.description, titleColor = content?.titleColor)
        // The titles area is fixed at a fifth of the screen height, for example 400 px on a screen
        // 2000 px tall.
        titlesContainerView.layoutParams.height = (getScreenHeight() * 0.2).toInt()
        titlesContainerView.addView(titlesView)
    }

    fun setPageStatus(pageDegree: Float, isForwardMove: Boolean) {
        // The transition receives the containers collected in configureViews and a multiplier
        // computed from the degree and the scroll direction.
        content?.transition?.invoke(imageViewsContainers, StoicHelpers.getScrollPageTransitMultiplyerForPageDegree(pageDegree, isForwardMove))
        backgroundView.alpha = pageDegree
        // The comparison is exact, so the animations start only when the page is fully in place,
        // not while it is partly visible.
        if (pageDegree == 1f) {
            launchContinuesAnimation()
        }
    }

    private fun launchContinuesAnimation() {
        if (isInContinuesAnimation) return
        isInContinuesAnimation = true
        // onAppearance runs before continuesAnimation, and both work on the same containers.
        content?.onAppearance?.invoke(imageViewsContainers)
        content?.continuesAnimation?.invoke(imageViewsContainers)
    }
}
