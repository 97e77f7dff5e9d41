/*
 * Adapts a numeric flow into fee amounts by wrapping a downstream Double collector and forwarding
 * one fee for each upstream value, in order.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.method

import com.lanvovia.model.User
import com.lanvovia.stoic_android.viewmodel.onboardingVM.feeFlowVM.intention.FeeIntentionCalculator

import kotlinx.coroutines.flow.FlowCollector

// Turns each deposit intent into its fee amount, falling back to 0.0.
internal class FeeValueCollector<T>(
    private val collector: FlowCollector<Double>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values that are not a Number throw here, and fractions are truncated, so 99.9 becomes
        // 99.
        val value = (value as Number).toInt()
        val feeAmount = FeeIntentionCalculator().getFeeAmount(
            value.toString(),
            User.current?.fee_percentage ?: User.defaultFeeRate
        ) ?: 0.0
        collector.emit(feeAmount)
    }
}
