/*
 * Plan selector sheet states; the only variant carries its pay amount as text.
 */
package com.lanvovia.stoic.feature.payment.ui.planselector

sealed class PlanSelectorSheetState {
    data class CardOrCrypto(val payAmount: String) : PlanSelectorSheetState()
}
