/*
 * Projects each upstream State emission onto its apiConnection and forwards it, null included; any
 * value that is not a State throws ClassCastException at the cast.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class ApiConnectionCollector(private val collector: FlowCollector<AccountIntegrationViewModel.ApiKeySecretPassphrase?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit((value as AccountIntegrationViewModel.State).apiConnection)
    }
}
