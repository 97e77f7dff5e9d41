/*
 * Renders onboarding progress as a row of square segments sized from screen height. configureWith
 * resizes the view to fit exactly the requested segments and removes previously added ones from
 * the container. It then adds new segments whose image shows whether each step is done, current or
 * upcoming.
 */
package com.lanvovia.stoic_android.ui.views.progressBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvovia.helpers.screenHeight
import com.lanvovia.helpers.ui.setMargins
import com.lanvovia.stoic_android.R

class OnboardingProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val sectionHeight = (screenHeight * 0.02).toInt()
    private val sectionOffset = (screenHeight * 0.015).toInt()

    private var sections = mutableListOf<ImageView>()

    init {
        LayoutInflater.from(context).inflate(R.layout.onboarding_progress_bar, this)
    }

    fun configureWith(totalSections: Int, currentSection: Int, context: Context) {

        val layout = findViewById<LinearLayout>(R.id.bars_container)

        // Segments plus the gaps between them; with a 2000px screen (40px segments, 30px gaps) and
        // 4 sections this is 160 + 90 = 250.
        val width = totalSections * sectionHeight + (totalSections - 1) * sectionOffset
        layoutParams.height = sectionHeight
        layoutParams.width = width

        sections.forEach { layout.removeView(it) }

        for (i in 0 until totalSections) {
            val imageView = ImageView(context)
            imageView.layoutParams = ConstraintLayout.LayoutParams(sectionHeight, sectionHeight)
            imageView.setMargins(if (i == 0) 0 else sectionOffset)
            imageView.setImageResource(
                when {
                    i < currentSection -> R.drawable.progress_bar_filled
                    i == currentSection -> R.drawable.progress_bar_on
                    else -> R.drawable.progress_bar_off
                }
            )
            layout.addView(imageView)
            sections.add(imageView)
        }
    }
}
