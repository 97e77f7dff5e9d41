/*
 * Narrows a stream of connect-state maps keyed by account id to the Result for the account the
 * viewModel currently holds.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ApiKeyStatus
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the connect state of the current account, skipping emissions without one.
 */
class ConnectStateNotNullCollector(private val collector: FlowCollector<Result<ApiKeyStatus, AppError>>,
                                   private val viewModel: AccountIntegrationViewModel) : FlowCollector<Any?> {
    /**
     * The cast checks only that the value is a Map, because the key and value types are erased; a
     * non-Map throws, and an absent id means no emission.
     */
    override suspend fun emit(connectStates: Any?) {
        (connectStates as Map<String, Result<ApiKeyStatus, AppError>>)[viewModel.userAccountModel.accountId]?.let { collector.emit(it) }
    }
}
