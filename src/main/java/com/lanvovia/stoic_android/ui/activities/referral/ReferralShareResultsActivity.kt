/*
 * Shows the screen reached after sharing referral results: a title taken from
 * Titles.ReferralShareResults and a next button that hands control to the view model's nextAction.
 */
package com.lanvovia.stoic_android.ui.activities.referral

import android.os.Bundle
import com.lanvovia.stoic_android.databinding.ReferralShareResultsActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.BaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.viewmodel.referral.ReferralShareResultsViewModel

class ReferralShareResultsActivity : BaseActivity(), SignalBaseScreen {

	override var viewModel = ReferralShareResultsViewModel()

	private lateinit var binding: ReferralShareResultsActivityBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		// Inflated before super.onCreate because configureSignals reads binding, and a lateinit
		// read before assignment throws if the base class triggers it early.
		binding = ReferralShareResultsActivityBinding.inflate(layoutInflater)
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		configureViews()
	}

	private fun configureViews() {
		binding.titleView.configureWithTitle(Titles.ReferralShareResults.content(this))
	}

	/**
	 * Wires only the click, and the view model decides where to go next.
	 */
	override fun configureSignals() {
		binding.nextButton.setOnClickListener { viewModel.nextAction() }
	}

}
