/*
 * Exposes the view model's support handler as a no-argument callback.
 */
package com.lanvovia.stoic.feature.payment.ui.planselector

class HandleSupportAction(
    private val viewModel: PlanSelectorViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.handleSupport()
    }
}
