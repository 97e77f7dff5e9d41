/*
 * Runs StrategiesRepository calls as tasks. Each fetch goes to its own private executor, and
 * callers observe the outcome through that executor's public TaskFlow. getOrThrow unwraps the
 * repository Result, so an AppError is thrown inside the task instead of being returned. The
 * strategies flow is passed straight through from the repository.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

import com.lanvovia.stoic.core.domain.api.model.ReactiveModel
import com.lanvovia.stoic.core.domain.api.model.Task
import com.lanvovia.stoic.core.domain.api.model.TaskExecutor
import com.lanvovia.stoic.core.domain.api.model.TaskFlow
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.feature.multiaccount.domain.entity.DemoEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Strategy
import com.github.michaelbull.result.getOrThrow
import kotlinx.coroutines.flow.Flow

class StrategiesModel(
    logger: StoicLogger,
    val repository: StrategiesRepository
) : ReactiveModel(logger) {

    /**
     * This is the same Flow instance as repository.strategies, assigned in init.
     */
    val strategies: Flow<List<Strategy>>

    private val fetchStrategiesExecutor: TaskExecutor<List<Strategy>>
    val fetchStrategiesExecutorFlow: TaskFlow<List<Strategy>>

    private val fetchDemoStrategyExecutor: TaskExecutor<DemoEntity>
    val fetchDemoStrategyFlow: TaskFlow<DemoEntity>

    init {
        start()
        strategies = repository.strategies

        fetchStrategiesExecutor = executorWithResult()
        fetchStrategiesExecutorFlow = fetchStrategiesExecutor.taskFlow

        fetchDemoStrategyExecutor = executorWithResult()
        fetchDemoStrategyFlow = fetchDemoStrategyExecutor.taskFlow
    }

    fun fetchStrategies(skipCache: Boolean): Task<List<Strategy>> {
        // Each call submits a new task and returns it, and skipCache is forwarded unchanged.
        return fetchStrategiesExecutor.submitWithResult {
            repository.fetchStrategies(skipCache).getOrThrow()
        }
    }

    fun fetchDemoStrategy(strategyId: Long, skipCache: Boolean): Task<DemoEntity> {
        return fetchDemoStrategyExecutor.submitWithResult {
            // An AppError from fetchStrategyDemo is thrown here, so it ends up in the task's
            // result and is not returned.
            repository.fetchStrategyDemo(strategyId, skipCache).getOrThrow()
        }
    }
}
