/*
 * Exposes the view model's retry handler as a no-argument callback.
 */
package com.lanvovia.stoic.feature.payment.ui.planselector

class HandleRetryAction(
    private val viewModel: PlanSelectorViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.handleRetry()
    }
}
