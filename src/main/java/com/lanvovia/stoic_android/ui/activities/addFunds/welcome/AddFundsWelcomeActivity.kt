/*
 * Shows the welcome screen of the add-funds flow. onCreate inflates the layout, then sets a title
 * and a carousel of welcome cards drawn in the Pinky style. configureSignals sends each tap on the
 * next button to the view model's nextAction. No intent extras are read here.
 */
package com.lanvovia.stoic_android.ui.activities.addFunds.welcome

import android.os.Bundle
import com.lanvovia.stoic_android.databinding.AddFundsWelcomeActivityBinding
import com.lanvovia.stoic_android.ui.activities.addFunds.AddFundsCardContent
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.ui.views.cardCarouselView.CardViewStyle
import com.lanvovia.stoic_android.viewmodel.addFundsVM.welcome.AddFundsWelcomeViewModel
import com.jakewharton.rxbinding4.view.clicks

class AddFundsWelcomeActivity : CNDBaseActivity(), SignalBaseScreen {

    private lateinit var binding: AddFundsWelcomeActivityBinding

    override var viewModel: AddFundsWelcomeViewModel = AddFundsWelcomeViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is set ahead of super.onCreate so the lateinit field is ready before any
        // base-class setup that may touch it.
        binding = AddFundsWelcomeActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        configureViews()
    }

    private fun configureViews() {
        binding.titleView.configureWithTitle(Titles.AddFundsWelcome.content(this))
        // The activity itself is passed as the third argument, alongside the style and the card
        // content built from this context.
        binding.cardsCarouselView.configureWithStyle(
            CardViewStyle.Pinky,
            AddFundsCardContent.welcomeCardsContent(this),
            this
        )
    }

    override fun configureSignals() {
        // The click subscription is kept in disposeBag rather than left untracked.
        disposeBag.add(
                binding.nextButton.clicks().subscribe {
                    viewModel.nextAction()
                }
        )
    }
}
