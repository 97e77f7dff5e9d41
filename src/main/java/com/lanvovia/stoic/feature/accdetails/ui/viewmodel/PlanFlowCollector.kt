/*
 * Turns each emitted payments value into the screen's current plan name and writes it into the
 * view model state.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.finances.domain.entity.PaymentsEntity
import com.lanvovia.stoic.feature.finances.domain.entity.isRunningPlan
import kotlinx.coroutines.flow.FlowCollector

internal class PlanFlowCollector(
    private val viewModel: AccountDetailsViewModel
) : FlowCollector<PaymentsEntity?> {
    override suspend fun emit(value: PaymentsEntity?) {
        val planName = value?.let {
            val plan = it.plan
            // The name survives only when a plan exists and isRunningPlan holds; a null value, a
            // missing plan or a plan that is not running all set currentPlanName to null.
            if (plan != null && it.isRunningPlan())
                plan.name
            else
                null
        }
        viewModel.updateState { it.copy(currentPlanName = planName) }
    }
}
