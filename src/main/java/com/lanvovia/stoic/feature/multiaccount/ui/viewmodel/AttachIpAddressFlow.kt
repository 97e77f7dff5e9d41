/*
 * Cold adapter that turns each upstream UserAccountsMetadata into the current account's IP
 * address, emitting null whenever no address is stored for it.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AttachIpAddressFlow(private val flow: Flow<Any?>,
                          private val viewModel: AccountIntegrationViewModel) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(AttachIpAddressCollector(collector, viewModel))
    }
}
