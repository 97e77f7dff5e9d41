/*
 * Cold flow adapter: each collect subscribes to the upstream flow once and wraps the caller's
 * collector in ApiConnectionCollector, so every State becomes its apiConnection.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ApiConnectionFlow(private val flow: Flow<Any?>) :
    Flow<AccountIntegrationViewModel.ApiKeySecretPassphrase?> {
    override suspend fun collect(collector: FlowCollector<AccountIntegrationViewModel.ApiKeySecretPassphrase?>) {
        flow.collect(ApiConnectionCollector(collector))
    }
}
