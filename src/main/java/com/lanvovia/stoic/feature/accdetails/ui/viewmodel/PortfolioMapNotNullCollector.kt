/*
 * From each accounts metadata emission, picks the portfolio list stored under the view model's
 * accountId and forwards it downstream.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.multiaccount.domain.entity.PortfolioEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccountsMetadata
import kotlinx.coroutines.flow.FlowCollector

internal class PortfolioMapNotNullCollector(
    private val downstream: FlowCollector<List<PortfolioEntity>>,
    private val viewModel: AccountDetailsViewModel
) : FlowCollector<UserAccountsMetadata> {
    override suspend fun emit(value: UserAccountsMetadata) {
        // accountId is read on every emission; metadata with no entry for it is dropped rather
        // than passed on as null.
        value.portfolio[viewModel.accountId]?.let {
            downstream.emit(it)
        }
    }
}
