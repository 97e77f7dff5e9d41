/*
 * Lists three input states: focused, or unfocused while empty or not empty.
 */
package com.lanvovia.stoic.feature.payment.ui.feecalculator.compose

internal enum class InputPhase {
    Focused, UnfocusedEmpty, UnfocusedNotEmpty
}
