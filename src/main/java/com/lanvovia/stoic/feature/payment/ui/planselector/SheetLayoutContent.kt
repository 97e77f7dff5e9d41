package com.lanvovia.stoic.feature.payment.ui.planselector

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The local state is cleared only after hide() finishes, so closing sheets keep their content.
 */
@Composable
fun ColumnScope.SheetLayoutContent(
    viewModel: PlanSelectorViewModel,
    stoicSheetState: MutableState<PlanSelectorSheetState?>
) {
    // Renders the locally held sheet state rather than the view model's one
    SheetContent(viewModel, stoicSheetState.value)
}
