/*
 * Exposes the view model's pay handler as a no-argument callback.
 */
package com.lanvovia.stoic.feature.payment.ui.planselector

class HandlePayAction(
    private val viewModel: PlanSelectorViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.handlePay()
    }
}
