/*
 * Narrows each emitted account list to the entry matching the view model's accountId, which is
 * read afresh for every list.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount

class AccountIntegrationViewModelUserAccountCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<UserAccount>,
    private val viewModel: AccountIntegrationViewModel,
) :
    kotlinx.coroutines.flow.FlowCollector<List<UserAccount>> {
    override suspend fun emit(value: List<UserAccount>) {
        // Only the account currently selected in the model is passed on
        val userAccount = value.firstOrNull { it.id == viewModel.userAccountModel.accountId }

        // A list with no matching account emits nothing, so downstream keeps the last account it
        // received.
        if (userAccount != null) {
            collector.emit(userAccount)
        }
    }
}
