/*
 * Shows the tutorial's welcome screen. It sizes the description text to a tenth of the screen
 * height, logs an Avo event each time the screen resumes, and passes next-button clicks to the
 * view model's nextAction.
 */
package com.lanvovia.stoic_android.ui.activities.tutorial

import android.os.Bundle
import com.lanvovia.helpers.getScreenHeight
import com.lanvovia.stoic_android.databinding.TutorialWelcomeActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.viewmodel.tutorial.TutorialWelcomeViewModel
import com.jakewharton.rxbinding4.view.clicks
import sh.avo.Avo

class TutorialWelcomeActivity : CNDBaseActivity(), SignalBaseScreen {

    private lateinit var binding: TutorialWelcomeActivityBinding

    override val viewModel: TutorialWelcomeViewModel = TutorialWelcomeViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = TutorialWelcomeActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val params = binding.descriptionTextView.layoutParams
        val screenHeight = getScreenHeight()
        // For example, a screen height of 2000 gives 200, and 1999 gives 199 because toInt
        // truncates. The params object is changed in place before the first layout pass.
        params.height = (screenHeight * 0.1).toInt()
    }

    override fun onResume() {
        super.onResume()
        // This sits in onResume rather than onCreate, so the event fires again each time the user
        // returns to this screen.
        Avo.tutorialWelcomeShown()
    }

    override fun configureSignals() {
        disposeBag.add(binding.nextButton.clicks().subscribe { viewModel.nextAction() })
    }
}
