/*
 * Wraps payment loading in a reactive task: fetchPayments submits a repository call to an
 * executor, and fetchPaymentsFlow exposes that executor's task flow to observers.
 */
package com.lanvovia.stoic.feature.finances.domain

import com.lanvovia.stoic.core.domain.api.model.ReactiveModel
import com.lanvovia.stoic.core.domain.api.model.Task
import com.lanvovia.stoic.core.domain.api.model.TaskExecutor
import com.lanvovia.stoic.core.domain.api.model.TaskFlow
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentsEntity
import com.github.michaelbull.result.getOrThrow

class FinancesModel(
    logger: StoicLogger,
    val repository: FinancesRepository
) : ReactiveModel(logger) {
    init {
        // Runs before the executor properties below are initialized, since Kotlin runs init blocks
        // and property initializers in declaration order.
        start()
    }

    private val fetchPaymentsExecutor: TaskExecutor<PaymentsEntity> = executorWithResult()
    val fetchPaymentsFlow: TaskFlow<PaymentsEntity> = fetchPaymentsExecutor.taskFlow

    fun fetchPayments(skipCache: Boolean): Task<PaymentsEntity> = fetchPaymentsExecutor.submitWithResult {
        // getOrThrow throws an Err out of the task block instead of returning it.
        repository.fetchPayments(skipCache).getOrThrow()
    }
}
