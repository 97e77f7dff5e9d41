/*
 * Extension functions on PortfolioFragment that route a DataState to each screen section: balance
 * labels, plot and portfolio pager. Each one ignores a null state and does its own preparation
 * when the state is Loading. It then passes the state to the shared label and view helpers through
 * the fragment's binding, which may be null.
 */
package com.lanvovia.stoic_android.ui.fragments.portfolio

import android.view.View

import com.lanvovia.helpers.ui.LoadingLabelTextSize
import com.lanvovia.helpers.ui.handleLabelChangesDataState
import com.lanvovia.helpers.ui.handleViewChangesDataState
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.stoic_android.R

fun PortfolioFragment.handleProgressDataStateForBalanceLabels(state: DataState?) {
    if (state == null) {
        return
    }
    if (state == DataState.Loading) {
        // The demo title is hidden while loading and is not made visible again here.
        binding?.demoTitle?.visibility = View.INVISIBLE
    }
    binding?.balanceTitle?.handleLabelChangesDataState(state, colorStateResId = R.color.textColorTitle)
    binding?.profitChangeLabel?.handleLabelChangesDataState(state)
}

fun PortfolioFragment.handleProgressDataStateForPlot(state: DataState?) {
    if (state == null) {
        return
    }
    if (state == DataState.Loading) {
        // Resetting on Loading means the next data is drawn on an empty plot, not over old values.
        binding?.plot?.reset()
    }
    binding?.plot?.handleViewChangesDataState(state,
                                              animated = false)
}

fun PortfolioFragment.handleProgressDataStateForPortfolio(state: DataState?) {
    if (state == null) {
        return
    }
    if (state == DataState.Loading) {
        // Pushes content with no summaries and isLoading true into updatePortfolioWithContent
        // before the pager and titles switch to their loading look.
        updatePortfolioWithContent(PortfolioContent(isLoading = true))
    }
    binding?.viewPager?.handleViewChangesDataState(state, animated = false)
    binding?.portfolioTitle?.handleLabelChangesDataState(state,
                                                         LoadingLabelTextSize.Medium,
                                                         R.color.textColorTitle)
    binding?.portfolioWeek?.handleLabelChangesDataState(state,
                                                        LoadingLabelTextSize.Small,
                                                        R.color.buttonPrimaryEnabled)
}
