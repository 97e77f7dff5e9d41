/*
 * Converts a portfolio list into view state sections and stores them in the view model together
 * with the selected page index.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.multiaccount.domain.entity.PortfolioEntity

internal class PortfolioStateUpdate(
    private val viewModel: AccountDetailsViewModel
) {
    suspend operator fun invoke(list: List<PortfolioEntity>) {
        // An empty portfolio is shown as a single placeholder item.
        val portfolioState: List<AccountDetailsViewState.Portfolio> =
            viewModel.preparePortfolioState(list).takeIf { it.isNotEmpty() }
                ?: listOf(AccountDetailsViewState.Portfolio.Placeholder)

        // The index points at the last section: with only the placeholder lastIndex is 0, and with
        // three sections it is 2.
        viewModel.updateState {
            it.copy(
                currentPortfolioPageIndex = portfolioState.lastIndex,
                portfolioSections = portfolioState
            )
        }
    }
}
