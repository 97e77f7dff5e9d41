/*
 * Shows the welcome step of the fee onboarding flow. It sets the title, fills the progress bar
 * from the view model's metadata for the welcome page, and hands next-button clicks to the view
 * model's nextAction.
 */
package com.lanvovia.stoic_android.ui.activities.onboarding.feeFlowActivities.welcome

import android.os.Bundle
import com.lanvovia.stoic_android.databinding.FeeFlowWelcomeActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.ui.activities.onboarding.OnboardingFlowActivity
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPage
import com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.welcome.FeeFlowWelcomeViewModel
import com.jakewharton.rxbinding4.view.clicks

class FeeFlowWelcomeActivity: OnboardingFlowActivity(), SignalBaseScreen {

    override var viewModel: FeeFlowWelcomeViewModel = FeeFlowWelcomeViewModel()
    private lateinit var binding: FeeFlowWelcomeActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate, so it is already set if the superclass
        // reaches configureSignals during its own onCreate. Reading the lateinit field before it
        // is assigned would throw.
        binding = FeeFlowWelcomeActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        configureViews()
    }

    private fun configureViews() {
        binding.titleView.configureWithTitle(Titles.FeeFlowWelcome.content(this))
        val metadata = viewModel.getPageMetadata(ProgressBarPage.welcome)
        configureProgressBarWith(metadata, binding.progressBar)
    }

    override fun configureSignals() {
        // The click subscription goes into disposeBag, so it is released along with the bag's
        // other subscriptions.
        disposeBag.add(binding.nextButton.clicks().subscribe {
            viewModel.nextAction()
        })
    }

}
