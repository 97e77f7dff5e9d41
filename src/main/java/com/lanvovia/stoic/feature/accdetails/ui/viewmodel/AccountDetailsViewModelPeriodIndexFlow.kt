/*
 * Maps each emitted view state to its returnsPeriodIndex, one Int per state, in the order the
 * source emits them.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class AccountDetailsViewModelPeriodIndexFlow(
    private val source: Flow<AccountDetailsViewState>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect {
            collector.emit(it.returnsPeriodIndex)
        }
    }
}
