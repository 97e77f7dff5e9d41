/*
 * Lists the five kinds of action button; the order of the constants sets each one's ordinal.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

enum class ActionButtonType {
    ChangeApiKeys,
    Withdraw,
    ManageHedging,
    AddFunds,
    ManageAllocation
}
