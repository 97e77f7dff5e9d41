/*
 * Filters currencies case-insensitively on "name coin", with null fields treated as empty. A space
 * lets a query span both, as in "coin BTC" matching name "Bitcoin" with coin "BTC". A null or
 * empty search returns the input list itself.
 */
package com.lanvovia.stoic_android.viewmodel.addFundsVM.currenciesList

import com.lanvovia.model.Currency

class CurrenciesFilter
{
	fun filter(currencies: List<Currency>, searchText: String?): List<Currency>
	{
		val searchStringComparator = searchText ?: ""
		if (searchStringComparator.isEmpty()) return currencies

		return currencies.filterTo(ArrayList()) {
			"${it.name ?: ""} ${it.coin ?: ""}".contains(searchStringComparator, ignoreCase = true)
		}
	}
}
