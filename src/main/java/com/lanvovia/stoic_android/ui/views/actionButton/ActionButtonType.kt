/*
 * Selects which styling branch ActionButton's configureWith applies.
 */
package com.lanvovia.stoic_android.ui.views.actionButton

enum class ActionButtonType {
    ActionType,
    DetailsType,
    NavigationType
}
