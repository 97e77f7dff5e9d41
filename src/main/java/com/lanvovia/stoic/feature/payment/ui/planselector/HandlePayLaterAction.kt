/*
 * Exposes the view model's pay-later handler as a no-argument callback.
 */
package com.lanvovia.stoic.feature.payment.ui.planselector

class HandlePayLaterAction(
    private val viewModel: PlanSelectorViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.handlePayLater()
    }
}
