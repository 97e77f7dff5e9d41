/*
 * Logs the see-how click with the strategyName of the first account change, suspending until one
 * arrives.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import com.lanvovia.stoic.feature.avo.Avo

import kotlinx.coroutines.flow.first

suspend fun AccountIntegrationViewModel.reportSeeHowClick() {
    val integrationType = userAccountModel.accountChanges.first().strategyName

    Avo.binanceSeeHowClick(
        integrationType = integrationType
    )
}
