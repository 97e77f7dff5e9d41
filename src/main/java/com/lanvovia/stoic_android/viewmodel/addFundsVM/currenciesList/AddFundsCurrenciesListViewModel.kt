/*
 * Loads the list of deposit currencies when the screen appears. Each result is published with its
 * DataState on currenciesUpdater, and the unfiltered list is kept in baseCurrencies. Search
 * strings re-filter that base list and publish it as Loaded. Selecting a row reads from whatever
 * list was last published, which may be filtered, logs an analytics event and routes to payment
 * for that coin and network.
 */
package com.lanvovia.stoic_android.viewmodel.addFundsVM.currenciesList

import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.model.Currency
import com.lanvovia.network.ApiData
import com.lanvovia.network.NetworkLayer
import com.lanvovia.stoic_android.router.AddFundsRouter
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.LoadingsViewModel
import com.lanvovia.stoic_android.viewmodel.base.ObserverViewModel
import com.lanvovia.stoic_android.viewmodel.base.ProgressBarPagesViewModel
import io.reactivex.rxjava3.subjects.BehaviorSubject
import sh.avo.Avo

class AddFundsCurrenciesListViewModel
	: BaseViewModel(), ObserverViewModel, LoadingsViewModel, ProgressBarPagesViewModel
{
	//router
	var addFundsRouter = AddFundsRouter()

	//network
	private var currenciesRequest: NetworkLayer = ApiData.currencies.request
	// * Subjects
	var currenciesUpdater = BehaviorSubject.create<Pair<List<Currency>, DataState>>()
	// A search arriving while isInLoading is true is dropped. It is not reapplied when loading
	// finishes, so the full list is shown until the next search value.
	var currenciesSearchString = BehaviorSubject.create<String>()

	private var baseCurrencies: MutableList<Currency> = mutableListOf()
	private var isInLoading = false

	override fun configureObservers()
	{
		disposeBag.add(currenciesSearchString.subscribe {
			if (!isInLoading)
			{
				val previousCurrencies = baseCurrencies
				val currenciesToPublish = currenciesFilter.filter(previousCurrencies, it)
				// If nothing has loaded yet, no empty Loaded result is published.
				if (previousCurrencies.isNotEmpty()) currenciesUpdater.onNext(Pair(currenciesToPublish, DataState.Loaded))
			}
		})
	}

	override fun updateDataOnAppear() = loadData()

	private fun loadData()
	{
		isInLoading = true
		// The callback can fire more than once. isInLoading clears only when the state reports
		// isDataState().
		currenciesRequest.executeWith(null, null, false) { m, state ->
			@Suppress("UNCHECKED_CAST")
			val currencies = (m as? List<Currency>)?.toList()
			currenciesUpdater.onNext(Pair(currencies, state))
			baseCurrencies = (currencies ?: emptyList()).toMutableList()
			if (state.isDataState()) isInLoading = false
		}
	}

	fun selectionAction(index: Int)
	{
		// The index refers to the currently published list, which may be filtered. An index
		// outside that list throws. A null list leads to routing with empty ticker and network.
		val selectedCurrency = currenciesUpdater.value.first?.get(index)
		Avo.addFundsCurrencySelected(selectedCurrency?.coin ?: "")
		paymentAction(selectedCurrency?.coin ?: "", selectedCurrency?.network ?: "")
	}

	fun paymentAction(ticker: String, network: String)
	{
		addFundsRouter.routeToPaymentWith(ticker, network)
	}

	//filter
	private val currenciesFilter = CurrenciesFilter()
}
