/*
 * Renders one page of the portfolio pager, with a donut chart pager on top and the asset list
 * below, both taken from the portfolio section at the given page index. An instance holds the
 * section list and the loading flag. The pager calls invoke with its scope and the page to draw,
 * and the scope's current page decides which arrow buttons are enabled.
 */
package com.lanvovia.stoic.feature.accdetails.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanvovia.stoic.core.basescreen.invoke
import com.lanvovia.stoic.feature.accdetails.ui.view.DonutChartPager
import com.lanvovia.stoic.feature.accdetails.ui.viewmodel.AccountDetailsViewState
import com.google.accompanist.pager.PagerScope

internal class PortfolioPage(
    private val portfolioSections: List<AccountDetailsViewState.Portfolio>,
    private val isLoading: Boolean
) {

    @Composable
    operator
    /**
     * page must be a valid index into portfolioSections, otherwise the list lookup throws.
     */
    fun invoke(scope: PagerScope, page: Int) {
        with(scope) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The click intents come from the screen's shared intents and are wrapped in
                // remember keyed on them, so the lambdas handed down keep their identity across
                // recompositions until the intent changes.
                val donutLeftClicked = AccountDetailsScreen.intents.donutLeftClicked
                val donutRightClicked = AccountDetailsScreen.intents.donutRightClicked
                // With three sections, currentPage 0 disables the previous arrow and currentPage 2
                // disables the next arrow.
                DonutChartPager(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .padding(top = 20.dp),
                    leftClicked = remember(donutLeftClicked) { { donutLeftClicked(Unit) } },
                    rightClicked = remember(donutRightClicked) { { donutRightClicked(Unit) } },
                    // Tab arrows follow the pager's current page, the content follows this page
                    hasPrevious = currentPage != 0,
                    hasNext = currentPage != portfolioSections.lastIndex,
                    sections = portfolioSections[page].donut,
                    isLoading = isLoading
                )
                // The asset list reads the same page index as the donut, so both halves show one
                // section.
                AccountDetailsScreen.PortfolioAssetsList(
                    Modifier.padding(top = 16.dp),
                    isLoading,
                    portfolioSections[page].assets
                )
            }
        }
    }

}
