/*
 * Exposes the view model's fee calculation as a plain no-argument callback.
 */
package com.lanvovia.stoic.feature.payment.ui.planselector

class HandleCalculateFeesAction(
    private val viewModel: PlanSelectorViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.handleCalculateFees()
    }
}
