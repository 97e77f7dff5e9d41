/*
 * Maps each emitted account to its strategyName, one nullable String per account; null names are
 * emitted too, and repeated values are not filtered.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class AccountDetailsViewModelStrategyNameFlow(private val source: Flow<UserAccount>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect {
            collector.emit(it.strategyName)
        }
    }
}
