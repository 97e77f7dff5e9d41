package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccountsMetadata
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps accounts metadata to the IP address of the current account, which may be null.
 */
class AttachIpAddressCollector(private val collector: FlowCollector<String?>,
                               private val viewModel: AccountIntegrationViewModel) : FlowCollector<Any?> {
    override suspend fun emit(accountsMetadata: Any?) {
        // Upstream must emit UserAccountsMetadata. Unlike the status collectors, a missing entry
        // still emits null.
        val ipAddress = (accountsMetadata as UserAccountsMetadata).ipAddresses[viewModel.userAccountModel.accountId]
        collector.emit(ipAddress)
    }
}
