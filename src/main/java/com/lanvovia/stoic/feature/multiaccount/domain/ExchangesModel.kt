/*
 * Exposes the exchange list and a way to refresh it. exchanges mirrors the repository's flow.
 * fetchExchanges runs the repository fetch as a task on its own executor, and callers can follow
 * that task's progress through fetchExchangesExecutorFlow.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

import com.lanvovia.stoic.core.domain.api.model.ReactiveModel
import com.lanvovia.stoic.core.domain.api.model.Task
import com.lanvovia.stoic.core.domain.api.model.TaskExecutor
import com.lanvovia.stoic.core.domain.api.model.TaskFlow
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ExchangeModel
import com.github.michaelbull.result.getOrThrow

import kotlinx.coroutines.flow.Flow

class ExchangesModel(logger: StoicLogger, val repository: ExchangesRepository) : ReactiveModel(logger) {
    init {
        start()
    }

    val exchanges: Flow<List<ExchangeModel>> = repository.exchanges

    private val fetchExchangesExecutor: TaskExecutor<List<ExchangeModel>> = executorWithResult()

    val fetchExchangesExecutorFlow: TaskFlow<List<ExchangeModel>> = fetchExchangesExecutor.taskFlow

    /**
     * getOrThrow turns an error result into a failure of the submitted task, and a successful list
     * becomes the task's result.
     */
    fun fetchExchanges(skipCache: Boolean): Task<List<ExchangeModel>> = fetchExchangesExecutor.submitWithResult {
        repository.fetchExchanges(skipCache).getOrThrow()
    }
}
