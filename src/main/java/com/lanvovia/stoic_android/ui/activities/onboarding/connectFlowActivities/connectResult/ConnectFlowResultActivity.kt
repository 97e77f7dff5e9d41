/*
 * Shows the connect-flow result screen: it inflates the layout, sets the title, fades in the next
 * button and forwards that button's taps to the view model.
 */
package com.lanvovia.stoic_android.ui.activities.onboarding.connectFlowActivities.connectResult

import android.os.Bundle
import androidx.core.view.ViewCompat
import com.lanvovia.stoic_android.databinding.ConnectFlowResultActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.ui.activities.onboarding.OnboardingFlowActivity
import com.lanvovia.stoic_android.viewmodel.onboardingVM.connectFlowVM.connectResult.ConnectFlowResultViewModel
import com.jakewharton.rxbinding4.view.clicks

class ConnectFlowResultActivity : OnboardingFlowActivity(), SignalBaseScreen {

    private lateinit var binding: ConnectFlowResultActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        // Binding is assigned before super.onCreate, so any call made from the superclass's
        // onCreate that reads it, such as configureSignals, finds the lateinit set instead of
        // throwing.
        binding = ConnectFlowResultActivityBinding.inflate(layoutInflater)

        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        configureViews()
    }

    private fun configureViews() {
        binding.titleView.configureWithTitle(Titles.ConnectFlowResult.content(this))
        // Animates the button's alpha to fully opaque over 270 ms, starting from whatever alpha
        // the layout gives it.
        ViewCompat.animate(binding.nextButton).setDuration(270L).alpha(1.0F)
    }


    /**
     * A new view model is built with each activity instance.
     */
    override var viewModel : ConnectFlowResultViewModel = ConnectFlowResultViewModel()

    override fun configureSignals() {
        // Each tap calls nextAction; adding the subscription to disposeBag ties its disposal to
        // that bag.
        disposeBag.add(binding.nextButton.clicks().subscribe { viewModel.nextAction() })
    }
}
