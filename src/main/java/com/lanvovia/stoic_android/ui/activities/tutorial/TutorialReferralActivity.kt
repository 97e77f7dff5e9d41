/*
 * Shows the referral step of the tutorial: it inflates the layout, sets the title from
 * Titles.TutorialReferral, and passes each next-button click to the view model's nextAction.
 */
package com.lanvovia.stoic_android.ui.activities.tutorial

import android.os.Bundle
import com.lanvovia.stoic_android.databinding.TutorialReferralActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.BaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.viewmodel.tutorial.TutorialReferralViewModel
import com.jakewharton.rxbinding4.view.clicks

class TutorialReferralActivity : BaseActivity(), SignalBaseScreen {

    private lateinit var binding: TutorialReferralActivityBinding

    override var viewModel: TutorialReferralViewModel = TutorialReferralViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is assigned before super.onCreate, so the lateinit field is already set if
        // the base class reaches configureSignals during its own onCreate.
        binding = TutorialReferralActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        configureViews()
    }

    private fun configureViews() {
        binding.titleView.configureWithTitle(Titles.TutorialReferral.content(this))
    }

    override fun configureSignals() {
        // The click subscription is kept in disposeBag rather than dropped, and each click calls
        // nextAction once.
        disposeBag.add(binding.nextButton.clicks().subscribe { viewModel.nextAction() })
    }
}
