/*
 * Screen that shows the outcome of a hedging change. onCreate reads the old and new values from
 * the "extra" string, logs them with Avo, sizes the success image and fills the summary view.
 * onStart fades in the image and then animates the summary. The next button hands control to
 * HedgingResultViewModel.nextAction.
 */
package com.lanvovia.stoic_android.ui.activities.hedging

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout

import androidx.core.view.ViewCompat

import com.lanvovia.helpers.screenWidth
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic_android.databinding.HedgingResultActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.viewmodel.hedgingVM.HedgingResultViewModel

class HedgingResultActivity : CNDBaseActivity(), SignalBaseScreen {
    private lateinit var binding: HedgingResultActivityBinding
    override var viewModel = HedgingResultViewModel()
    private var oldValue = ""
    private var newValue = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = HedgingResultActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        if (intent.extras?.containsKey("extra") == true) {
            // The extra is read as "old_new". For example, "20_35" gives oldValue "20" and
            // newValue "35". Without the extra, both values stay empty.
            val oldAndNewValues = intent.getStringExtra("extra")?.split("_")
            oldValue = oldAndNewValues?.get(0) ?: ""
            newValue = oldAndNewValues?.get(1) ?: ""
        }
        Avo.hedgingResultShow(oldValue, newValue)
        configureViews()
    }

    override fun onStart() {
        super.onStart()
        showViewsAnimation()
    }

    private fun configureViews() {
        binding.titleView.configureWithTitle(Titles.HedgingResult.content(this))

        // Image keeps a 243:379 aspect ratio
        val width = (FOREGROUND_IMAGE_WIDTH * screenWidth).toInt()
        // Height is scaled from the unrounded width. With screenWidth 1080, width = 696.6
        // truncated to 696, and height = 379 × 696.6 / 243 ≈ 1086.
        val height = (FOREGROUND_IMAGE_HEIGHT * (screenWidth * FOREGROUND_IMAGE_WIDTH) / 243).toInt()
        binding.successMarkImageView.layoutParams = LinearLayout.LayoutParams(width, height)
        binding.resultSummaryView.configureWith(oldValue, newValue)
    }

    private fun showViewsAnimation() {
        ViewCompat.animate(binding.successMarkImageViewContainer)
            .setDuration(810)
            .alpha(1f)
        // The summary animation starts 90 ms after the 810 ms image fade begins, so the two
        // overlap.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.resultSummaryView.showAnimated()
        }, 90)
    }

    override fun configureSignals() {
        with(binding) {
            nextButton.onClick {
                viewModel.nextAction()
            }
        }
    }

    companion object {
        /**
         * Fraction of the screen width that the image takes. The height constant is the 379 side
         * of the ratio, divided by 243 in configureViews.
         */
        const val FOREGROUND_IMAGE_WIDTH = 0.645
        const val FOREGROUND_IMAGE_HEIGHT = 379.0
    }
}
