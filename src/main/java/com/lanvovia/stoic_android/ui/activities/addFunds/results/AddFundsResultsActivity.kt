/*
 * Shows the result screen of the add-funds flow. onCreate inflates the layout, reads an optional
 * string extra into ticker, and fills in the title and description. configureSignals sends each
 * tap on the next button to the view model's nextAction.
 */
package com.lanvovia.stoic_android.ui.activities.addFunds.results

import android.os.Bundle
import com.lanvovia.stoic_android.databinding.AddFundsResultActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.viewmodel.addFundsVM.results.AddFundsResultsViewModel
import com.jakewharton.rxbinding4.view.clicks

class AddFundsResultsActivity : CNDBaseActivity(), SignalBaseScreen {

    private lateinit var binding: AddFundsResultActivityBinding

    override var viewModel: AddFundsResultsViewModel = AddFundsResultsViewModel()

    private var ticker: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is set before super.onCreate so that the lateinit field exists before any
        // base-class setup runs. configureSignals reads it.
        binding = AddFundsResultActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val extras = intent.extras
        // If the "extra" key is missing, or its value is null, ticker stays empty.
        if (extras != null && extras.containsKey("extra")) {
            ticker = intent.getStringExtra("extra") ?: ""
        }

        configureViews()
    }

    private fun configureViews() {
        binding.titleView.configureWithTitle(Titles.AddFundsResults.content(this))
        // For example, ticker "ABC" displays "ABC++", and an empty ticker displays just "++".
        binding.tickerDescriptionTextView.text = ticker+"++"
    }

    override fun configureSignals() {
        disposeBag.add(
                binding.nextButton.clicks().subscribe {
                    viewModel.nextAction()
                }
        )
    }
}
