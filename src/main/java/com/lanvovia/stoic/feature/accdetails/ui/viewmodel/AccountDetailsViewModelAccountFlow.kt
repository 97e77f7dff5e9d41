/*
 * Narrows a stream of account lists to the one account whose id matches the view model's
 * accountId, which is read again for each list emitted.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class AccountDetailsViewModelAccountFlow(
    private val source: Flow<List<UserAccount>>,
    private val model: AccountDetailsViewModel
) : Flow<UserAccount> {

    override suspend fun collect(collector: FlowCollector<UserAccount>) {
        source.collect { collectionUnits ->
            collectionUnits.firstOrNull { it.id == model.accountId }?.let {
                collector.emit(it)
            }
        }
    }
}
