/*
 * Declares the allocation data source. Fetching, deposit calculation and saving are suspend calls
 * returning a Result with AppError, and the per-account cache operations are plain calls.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.allocation.domain.entity.Allocation
import com.lanvovia.stoic.feature.allocation.domain.entity.AllocationDeposit
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.Flow

interface AllocationRepository {

    suspend fun fetchAvailableAllocation(skipCache: Boolean, accountId: String): Result<Allocation, AppError>

    suspend fun calculateDeposit(skipCache: Boolean, allocation: List<AllocationSetup>) : Result<AllocationDeposit, AppError>

    suspend fun saveAllocation(accountId: String, allocation: List<AllocationSetup>): Result<Allocation, AppError>

    /**
     * The Flow element is nullable, so consumers must handle a missing cached allocation.
     */
    fun getCache(accountId: String) : Flow<List<AllocationSetup>?>

    fun cacheAllocation(accountId: String, allocation: List<AllocationSetup>)

    fun clearCache(accountId: String)
}
