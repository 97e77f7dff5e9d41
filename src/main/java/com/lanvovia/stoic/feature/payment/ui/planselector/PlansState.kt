/*
 * Holds the plans, optional discount labels and the open sheet, where null means no sheet.
 */
package com.lanvovia.stoic.feature.payment.ui.planselector

import com.lanvovia.stoic.feature.payment.ui.planselector.entity.PlanUiModel

data class PlansState(
    val plans2: List<PlanUiModel>,
    val yearlyDiscount: String?,
    val monthlyDiscount: String?,
    val sheetState: PlanSelectorSheetState? = null
)
