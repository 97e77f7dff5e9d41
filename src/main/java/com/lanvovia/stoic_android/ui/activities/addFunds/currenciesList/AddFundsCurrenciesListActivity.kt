/*
 * Shows the searchable list of currencies for adding funds and sends the user's pick to the view
 * model. The view model pushes pairs of currency list and load state through currenciesUpdater,
 * which refill the adapter and drive the progress display. Typing in the search field and tapping
 * the clear button both feed currenciesSearchString. The current search string is also passed to
 * the adapter as highlight text. A layout listener guesses whether the keyboard is open and
 * restyles the separator and clear button when that guess changes.
 */
package com.lanvovia.stoic_android.ui.activities.addFunds.currenciesList

import android.graphics.Rect
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.model.Currency
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.AddFundsCurrenciesListActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.activities.base.Titles
import com.lanvovia.stoic_android.viewmodel.addFundsVM.currenciesList.AddFundsCurrenciesListViewModel
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPage
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges

class AddFundsCurrenciesListActivity: CNDBaseActivity(), SignalBaseScreen {

    private lateinit var binding: AddFundsCurrenciesListActivityBinding

    override var viewModel = AddFundsCurrenciesListViewModel()

    private var contentAdapter: CurrenciesAdapter? = null

    /**
     * Last keyboard state acted on, so the UI is only restyled when the state flips rather than on
     * every layout pass.
     */
    private var isKeyboardVisibleState = false

    private lateinit var layoutManager: LinearLayoutManager

    private var currencies: List<Currency> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // The binding has to exist before anything reads its views; binding is lateinit, so
        // reading it earlier would throw.
        binding = AddFundsCurrenciesListActivityBinding.inflate(layoutInflater)

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        configureViews()
        val features = viewModel.getPageMetadata(ProgressBarPage.addFundsCurrencies)
        configureProgressBarWith(features, binding.progressBar)
    }

    override fun onResume() {
        super.onResume()
        // Clearing the field on each resume also pushes an empty search string through the
        // textChanges subscription.
        binding.searchField.setText("")
    }

    private fun setCurrencies(newValue: List<Currency>) {
        currencies = newValue
        // Highlight text is the view model's current search string, or empty when it holds none.
        contentAdapter?.reload(newValue, viewModel.currenciesSearchString.value ?: "")
    }

    //region View
    private fun configureViews() {
        binding.titleView.configureWithTitle(Titles.AddFundsCurrenciesList.content(this))

        layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager

        contentAdapter = CurrenciesAdapter(emptyList(), "",
            { currencyIndex ->
                viewModel.selectionAction(currencyIndex)
            }
        )
        binding.recyclerView.adapter = contentAdapter
        contentAdapter?.notifyDataSetChanged()

        // Treats a large gap between the root view and the visible frame as an open keyboard
        binding.content.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()

            binding.content.getWindowVisibleDisplayFrame(r)
            // Height of the root view minus the visible frame, for example 2000 - 1200 = 800,
            // which is above the 500-pixel threshold and counts as keyboard open.
            val heightDiff = binding.content.rootView.height - (r.bottom - r.top)
            val isKeyboardVisible = heightDiff > 500

            if (isKeyboardVisible != isKeyboardVisibleState) {
                isKeyboardVisibleState = isKeyboardVisible
                updateUIWithKeyboardVisible(isKeyboardVisible)
            }
        }
    }

    private fun updateUIWithKeyboardVisible(keyboardIsVisible: Boolean) {

        binding.separator.setBackgroundColor(
            this.resources.getColor(
                if (keyboardIsVisible) R.color.textFieldActiveBorderColor
                else R.color.textFieldBorderColor, null)
        )

        // The clear button is hidden by alpha only, not removed from layout.
        binding.clearButton.alpha = if (keyboardIsVisible) 1.0f else 0.0f
    }
    //endregion

    override fun configureSignals()
    {
        // A null list from the view model becomes an empty one, so the adapter never receives
        // null.
        disposeBag.add(
            viewModel.currenciesUpdater.subscribe { (newValue, state) ->

                setCurrencies(newValue?.toMutableList() ?: mutableListOf())
                handleProgressDataState(binding.content, state)
            }
        )
        disposeBag.add(
            binding.searchField.textChanges().subscribe { newValue ->
                viewModel.currenciesSearchString.onNext(newValue.toString())
            }
        )

        disposeBag.add(
            binding.clearButton.clicks().subscribe {
                binding.searchField.setText("")
                // Sends the empty string directly as well as through the field's text change.
                viewModel.currenciesSearchString.onNext("")
            }
        )
    }
}
