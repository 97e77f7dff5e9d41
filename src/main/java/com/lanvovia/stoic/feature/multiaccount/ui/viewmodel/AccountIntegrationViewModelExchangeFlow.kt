/*
 * Turns a UserAccount flow into an Exchange flow. Each collect call collects the source again
 * through the exchange-extracting collector, so the flow stays cold.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount

class AccountIntegrationViewModelExchangeFlow(
    private val flow: kotlinx.coroutines.flow.Flow<UserAccount>,
) : kotlinx.coroutines.flow.Flow<Exchange> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Exchange>) {
        flow.collect(collector = AccountIntegrationViewModelExchangeCollector(collector))
    }
}
