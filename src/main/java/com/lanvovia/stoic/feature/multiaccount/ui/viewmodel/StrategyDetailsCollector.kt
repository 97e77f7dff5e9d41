/*
 * Receives strategy lists, matches the current account's strategy by id and writes the
 * isComingSoon flag of that account's exchange into the view-model state.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import com.lanvovia.stoic.feature.multiaccount.domain.entity.Strategy
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Marks whether the exchange of the current account's strategy is only announced as coming soon.
 */
internal class StrategyDetailsCollector(private val viewModel: AccountIntegrationViewModel) :
    FlowCollector<List<Strategy>> {
    override suspend fun emit(strategies: List<Strategy>) {
        // Suspends until accountChanges yields a value and uses that first account for this
        // emission.
        val account: UserAccount = viewModel.userAccountModel.accountChanges.first()
        // An unknown strategy id leaves the state untouched.
        val accountStrategy = strategies.find { it.id == account.strategy.id } ?: return
        // An exchange missing from the strategy sets isComingSoon to false rather than keeping the
        // old value.
        viewModel.updateState { it.copy(isComingSoon = accountStrategy.exchanges.find { exchange -> exchange.id == account.exchange.id }?.isComingSoon == true) }
    }
}
