/*
 * Supplies progress-bar positions through a default interface method, so every implementing view
 * model shares one table. The when expression is exhaustive, so adding a ProgressBarPage entry
 * fails to compile until it is mapped here.
 */
package com.lanvovia.stoic_android.viewmodel.base

interface ProgressBarPagesViewModel {
    fun getPageMetadata(page: ProgressBarPage): ProgressBarPageMetadata {
        return when (page) {
            ProgressBarPage.signUp -> ProgressBarPageMetadata(7, 0)
            ProgressBarPage.welcome -> ProgressBarPageMetadata(7, 1)
            ProgressBarPage.intention -> ProgressBarPageMetadata(7, 2)
            ProgressBarPage.chooseMethod -> ProgressBarPageMetadata(7, 3)
            ProgressBarPage.ercTransfer -> ProgressBarPageMetadata(7, 4)
            // Shares index 4 with ercTransfer, so either screen shows the same step.
            ProgressBarPage.binancePay -> ProgressBarPageMetadata(7, 4)
            ProgressBarPage.notifications -> ProgressBarPageMetadata(7, 5)
            ProgressBarPage.apiIntegration -> ProgressBarPageMetadata(7, 6)

            // A separate two-step run whose indices restart at 0.
            ProgressBarPage.addFunds -> ProgressBarPageMetadata(2, 0)
            ProgressBarPage.addFundsCurrencies -> ProgressBarPageMetadata(2, 1)
        }
    }
}
