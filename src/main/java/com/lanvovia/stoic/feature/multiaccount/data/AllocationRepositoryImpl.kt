package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.allocation.data.mapper.toDomainModel
import com.lanvovia.stoic.feature.allocation.domain.entity.Allocation
import com.lanvovia.stoic.feature.allocation.domain.entity.AllocationDeposit
import com.lanvovia.stoic.feature.multiaccount.data.mapper.toDomainModel
import com.lanvovia.stoic.feature.multiaccount.data.network.AllocationApi
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationCacheModel
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationRepository
import com.lanvovia.stoic.feature.multiaccount.domain.AllocationSetup
import com.lanvovia.stoic.lib.cacheregistry.api.CacheRegistry
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

internal class AllocationRepositoryImpl(
    private val allocationApi: AllocationApi,
    private val allocationPersistence: AllocationPersistence,
    private val cacheRegistry: CacheRegistry
) : AllocationRepository {

    /**
     * Holds the draft setups keyed by account id; it lives only as long as this instance, and none
     * of this class's code writes it to allocationPersistence.
     */
    private val allocationCacheState = MutableStateFlow<Map<String, AllocationCacheModel>>(emptyMap())

    override suspend fun fetchAvailableAllocation(
        skipCache: Boolean,
        accountId: String
    ): Result<Allocation, AppError> {
        // Errors are returned unchanged and only Ok values are mapped.
        return when (val result = allocationApi.getAvailableAllocation(accountId)) {
            is Ok -> {
                val allocation = result.value.toDomainModel()
                Ok(allocation)
            }
            is Err -> result
        }
    }

    override suspend fun saveAllocation(
        accountId: String,
        allocation: List<AllocationSetup>
    ): Result<Allocation, AppError> {
        // Each setup becomes one asset with its coin name and its amount as text, in list order;
        // an empty list gives a request with no assets.
        val request = allocation.toAllocationPostRequest()
        return when (val result = allocationApi.postAllocation(accountId, request)) {
            is Ok -> {
                val allocationDomain = result.value.toDomainModel()
                Ok(allocationDomain)
            }
            is Err -> result
        }
    }

    override suspend fun calculateDeposit(
        skipCache: Boolean,
        allocation: List<AllocationSetup>
    ): Result<AllocationDeposit, AppError> {
        val request = allocation.toAllocationPostRequest()
        // Unlike the other two calls, this one takes no account id, so only the setups are sent.
        return when (val result = allocationApi.calculateDeposit(request)) {
            is Ok -> {
                val deposit = result.value.toDomainModel()
                Ok(deposit)
            }
            is Err -> result
        }
    }

    override fun cacheAllocation(accountId: String, allocation: List<AllocationSetup>) {
        while (true) {
            val oldValue = allocationCacheState.value
            // A second call for the same account replaces the earlier entry, because adding a pair
            // to a map overwrites that key.
            val cacheModel = AllocationCacheModel(allocation, 1L)
            val newValue = oldValue + (accountId to cacheModel)

            val updated = allocationCacheState.compareAndSet(oldValue, newValue)
            if (updated) {
                break
            }
        }
    }

    /**
     * Emits null while the account has no entry, and again after clearCache removes it. map does
     * not drop repeats, so any change to another account's entry makes this Flow emit this
     * account's unchanged value again.
     */
    override fun getCache(accountId: String): Flow<List<AllocationSetup>?> {
        return allocationCacheState.map { allocationUpdatePayload ->
            allocationUpdatePayload[accountId]?.allocation
        }
    }

    override fun clearCache(accountId: String) {
        while (true) {
            val oldValue = allocationCacheState.value
            // Removing an absent id gives an equal map, and the loop still ends after one
            // successful compareAndSet.
            val newValue = oldValue - accountId
            val updated = allocationCacheState.compareAndSet(oldValue, newValue)
            if (updated) {
                break
            }
        }
    }
}
