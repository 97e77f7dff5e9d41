/*
 * Keeps the name of the plan being integrated and resolves it, ignoring case, to the matching
 * Avo.Plan, or null.
 */
package com.lanvovia.stoic.feature.payment.ui.utils

import com.lanvovia.stoic.feature.avo.Avo

object PaymentConst {

    val selectedAvoPlan: Avo.Plan?
        get() = currentlyIntegratingPlanName?.let {
            Avo.Plan.values().find { plan ->
                plan.underlying.lowercase() == it.lowercase()
            }
        }

    var currentlyIntegratingPlanName: String? = null
}
