/*
 * The step's position, which decides where StepItem's connector line begins and ends.
 */
package com.lanvovia.stoic.feature.payment.ui.cryptopay.composable

enum class StepItemVariant {
    Top,
    Middle,
    Bottom,
}
