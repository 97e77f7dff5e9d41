/*
 * Wraps an untyped upstream flow so collectors receive only the current account's ApiKeyStatus
 * Result; the viewModel is passed through so each lookup uses its account id at emission time.
 */
package com.lanvovia.stoic.feature.multiaccount.ui.viewmodel

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ApiKeyStatus
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AttachAccountStatusFlow(private val flow: Flow<Any?>,
                              private val viewModel: AccountIntegrationViewModel) :
        Flow<Result<ApiKeyStatus, AppError>> {
    override suspend fun collect(collector: FlowCollector<Result<ApiKeyStatus, AppError>>) {
        flow.collect(AttachAccountStatusCollector(collector, viewModel))
    }
}
