/*
 * Runs AllocationRepository calls as tasks, with a separate executor for fetching the available
 * allocation, saving an allocation and calculating a deposit. Each public method submits a block
 * that calls the repository and unwraps its Result, so an error becomes a thrown exception inside
 * the task. Results of each operation are observed through its own public TaskFlow.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

import com.lanvovia.stoic.core.domain.api.model.ReactiveModel
import com.lanvovia.stoic.core.domain.api.model.Task
import com.lanvovia.stoic.core.domain.api.model.TaskExecutor
import com.lanvovia.stoic.core.domain.api.model.TaskFlow
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.feature.allocation.domain.entity.Allocation
import com.lanvovia.stoic.feature.allocation.domain.entity.AllocationDeposit
import com.github.michaelbull.result.getOrThrow

class AllocationModel(logger: StoicLogger, val repository: AllocationRepository): ReactiveModel(logger) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so start() is called
     * before the executor fields below are assigned.
     */
    init {
        start()
    }

    private val fetchAllocationExecutor: TaskExecutor<Allocation> = executorWithResult<Allocation>()
    val fetchAllocationFlow: TaskFlow<Allocation> = fetchAllocationExecutor.taskFlow


    private val sendAllocationExecutor: TaskExecutor<Unit> = executorWithResult<Unit>()
    val sendAllocationFlow: TaskFlow<Unit> = sendAllocationExecutor.taskFlow

    private val calculateDepositExecutor: TaskExecutor<AllocationDeposit> = executorWithResult<AllocationDeposit>()
    val calculateDepositFlow: TaskFlow<AllocationDeposit> = calculateDepositExecutor.taskFlow

    /**
     * skipCache and accountId pass straight through; getOrThrow returns the Ok value or throws the
     * AppError.
     */
    fun fetchAvailableAllocation(skipCache: Boolean, accountId: String): Task<Allocation> = fetchAllocationExecutor.submitWithResult {
        repository.fetchAvailableAllocation(skipCache, accountId).getOrThrow()
    }

    fun sendAllocation(accountId: String, allocation: List<AllocationSetup>): Task<Unit> = sendAllocationExecutor.submitWithResult {
        // The Allocation returned by the save is discarded, so subscribers of sendAllocationFlow
        // only ever receive Unit.
        repository.saveAllocation(accountId, allocation).getOrThrow()
        Unit
    }

    fun fetchCalculateDeposit(skipCache: Boolean, allocation: List<AllocationSetup>): Task<AllocationDeposit> =
        calculateDepositExecutor.submitWithResult {

            val result = repository.calculateDeposit(skipCache, allocation)

            result.getOrThrow()

        }
}
