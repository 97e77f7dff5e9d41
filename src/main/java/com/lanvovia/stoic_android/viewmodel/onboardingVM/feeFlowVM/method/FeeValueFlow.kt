/*
 * Wraps an Int flow as a cold fee flow; each collect re-collects the source through
 * FeeValueCollector.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.method

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FeeValueFlow(private val source: Flow<Int>) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        source.collect(FeeValueCollector(collector))
    }
}
