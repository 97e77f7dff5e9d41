/*
 * Renders one pager page: it takes the plan at the page index and passes it to the screen's page
 * composable, together with the view model's selected term and a term-selection callback.
 */
package com.lanvovia.stoic.feature.payment.ui.planselector

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.lanvovia.stoic.feature.payment.ui.planselector.entity.PlanTermsState
import com.lanvovia.stoic.feature.payment.ui.planselector.entity.PlanUiModel
import com.google.accompanist.pager.PagerScope

internal class PlanPagerPageContent(
    private val plansState: PlansState,
    private val viewModel: PlanSelectorViewModel
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        val plan: PlanUiModel = plansState.plans2[page]
        val selectedTerm = viewModel.selectedTerm
        // Keyed on the view model, so recompositions reuse one lambda until the view model
        // changes.
        val onSelect = remember(viewModel) {
            { term: PlanTermsState -> viewModel.selectPlan2(term) }
        }
        PlanSelectorScreen.PlansPagerPage2(
            plan = plan,
            selectedTerm = selectedTerm,
            onSelect = onSelect
        )
    }
}
