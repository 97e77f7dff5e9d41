/*
 * Wraps an upstream metadata flow so that collecting it yields only the portfolio list for the
 * view model's account, with PortfolioMapNotNullCollector doing the lookup.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.multiaccount.domain.entity.PortfolioEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccountsMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PortfolioMapNotNullFlow(
    private val upstream: Flow<UserAccountsMetadata>,
    private val viewModel: AccountDetailsViewModel
) : Flow<List<PortfolioEntity>> {
    override suspend fun collect(collector: FlowCollector<List<PortfolioEntity>>) {
        // Every collect call collects upstream again with a new collector bound to the given
        // downstream.
        upstream.collect(
            PortfolioMapNotNullCollector(
                downstream = collector,
                viewModel = viewModel
            )
        )
    }
}
