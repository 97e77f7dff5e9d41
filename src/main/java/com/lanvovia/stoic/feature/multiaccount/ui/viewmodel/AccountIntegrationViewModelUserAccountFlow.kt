/*
 * Wraps a flow of account lists as a flow of the single selected account. Each collect subscribes
 * to the source and filters it by the view model's current accountId.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount

class AccountIntegrationViewModelUserAccountFlow(
    private val flow: kotlinx.coroutines.flow.Flow<List<UserAccount>>,
    private val viewModel: AccountIntegrationViewModel,
) : kotlinx.coroutines.flow.Flow<UserAccount> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<UserAccount>) {
        flow.collect(
            collector = AccountIntegrationViewModelUserAccountCollector(
                collector,
                viewModel
            )
        )
    }

}
