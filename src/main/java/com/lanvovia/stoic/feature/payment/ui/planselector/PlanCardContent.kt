/*
 * Renders one plan as a full-width card by handing its name, icon, price tags, monthly and yearly
 * terms and the current term selection to PlanSelectorScreen.NewPlanCard.
 */
package com.lanvovia.stoic.feature.payment.ui.planselector

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.lanvovia.stoic.feature.payment.ui.planselector.entity.PlanTermsState
import com.lanvovia.stoic.feature.payment.ui.planselector.entity.PlanUiModel
import com.google.accompanist.pager.ExperimentalPagerApi

@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class)
@Composable
fun PlanCardContent(
    plan: PlanUiModel,
    selectedTerm: PlanTermsState?,
    onSelectedTerm: (PlanTermsState) -> Unit
) {

    // Selection is not stored here: selectedTerm and onSelectedTerm pass through unchanged, so the
    // caller owns which term is chosen and must recompose with the new value after the callback
    // fires.
    PlanSelectorScreen.NewPlanCard(
        Modifier.fillMaxWidth(),
        nameIconRes = plan.nameAsIconRes,
        name = plan.name,
        priceLineTag1 = plan.priceLineTag1,
        priceLineTag2 = plan.priceLineTag2,
        monthly = plan.monthly,
        yearly = plan.yearly,
        selectedTerm = selectedTerm,
        onSelectedTerm = onSelectedTerm,
    )
}
