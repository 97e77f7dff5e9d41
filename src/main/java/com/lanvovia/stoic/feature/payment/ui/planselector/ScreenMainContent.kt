/*
 * Private composable that passes the view model straight to PlanSelectorScreen.MainContent.
 */
package com.lanvovia.stoic.feature.payment.ui.planselector

import androidx.compose.runtime.Composable

@Composable
private fun ScreenMainContent(
    viewModel: PlanSelectorViewModel
) {
    PlanSelectorScreen.MainContent(viewModel)
}
