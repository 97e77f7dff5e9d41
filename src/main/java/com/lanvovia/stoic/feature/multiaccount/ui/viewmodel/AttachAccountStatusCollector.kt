/*
 * Narrows a stream of per-account status maps to the current account's Result, forwarding it only
 * when the map holds an entry for that id.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ApiKeyStatus
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.FlowCollector

class AttachAccountStatusCollector(
    private val collector: FlowCollector<Result<ApiKeyStatus, AppError>>,
    private val viewModel: AccountIntegrationViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(accountStatuses: Any?) {
        (accountStatuses as Map<String?, Result<ApiKeyStatus, AppError>>)[viewModel.userAccountModel.accountId]?.let {
            collector.emit(
                it
            )
        }
    }
}
