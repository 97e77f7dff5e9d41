/*
 * Keys for ProgressBarPagesViewModel.getPageMetadata, which maps every entry to a step position
 * and a total.
 */
package com.lanvovia.stoic_android.viewmodel.base

enum class ProgressBarPage {
    signUp,
    welcome,
    intention,
    chooseMethod,
    ercTransfer,
    binancePay,
    notifications,
    apiIntegration,
    addFunds,
    addFundsCurrencies,
}
