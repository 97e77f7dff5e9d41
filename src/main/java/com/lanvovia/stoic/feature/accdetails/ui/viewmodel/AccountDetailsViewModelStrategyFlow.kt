/*
 * Maps each emitted account to its strategy, emitting one nullable value per account.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.multiaccount.domain.entity.TradingStrategy
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class AccountDetailsViewModelStrategyFlow(
        private val source: Flow<UserAccount>
) : Flow<TradingStrategy?> {

    override suspend fun collect(collector: FlowCollector<TradingStrategy?>) {
        source.collect {
            // A null strategy is passed downstream as null, and nothing is filtered or
            // deduplicated.
            collector.emit(it.strategy)
        }
    }
}
