/*
 * Shows the result screen after an API change, with a title and a next button that fades in. A
 * click on that button calls nextAction on ChangeApiResultViewModel, and the subscription is kept
 * in disposeBag.
 */
package com.lanvovia.stoic_android.ui.activities.changeApi

import android.os.Bundle
import androidx.core.view.ViewCompat
import com.lanvovia.stoic_android.databinding.ChangeApiResultActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.viewmodel.changeApiKeyVM.resultVM.ChangeApiResultViewModel
import com.jakewharton.rxbinding4.view.clicks

class ChangeApiResultActivity : CNDBaseActivity(), SignalBaseScreen {

    override var viewModel: ChangeApiResultViewModel = ChangeApiResultViewModel()

    private lateinit var binding: ChangeApiResultActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ChangeApiResultActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        configureViews()
    }

    private fun configureViews() {
        binding.titleView.configureWithTitle(Titles.ChangeApiResults.content(this))
        // Animates the button's alpha to 1 over 270 ms. Alpha does not block input, so the button
        // can already be clicked while it is still faint.
        ViewCompat
                .animate(binding.nextButton)
                .setDuration(270)
                .alpha(1f)
    }

    override fun configureSignals() {
        disposeBag.add(
                binding.nextButton.clicks().subscribe {
                    viewModel.nextAction()
                }
        )
    }
}
