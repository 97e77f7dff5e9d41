/*
 * Adapts a collector of Exchange values so it can receive UserAccount values, passing only each
 * account's exchange downstream in arrival order.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import com.lanvovia.stoic.feature.multiaccount.domain.entity.Exchange
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount

class AccountIntegrationViewModelExchangeCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<Exchange>) :
    kotlinx.coroutines.flow.FlowCollector<UserAccount> {
    override suspend fun emit(value: UserAccount) {
        collector.emit(value.exchange)
    }

}
