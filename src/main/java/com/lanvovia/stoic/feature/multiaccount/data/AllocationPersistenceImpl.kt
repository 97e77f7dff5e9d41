/*
 * Keeps allocations only in memory, in a StateFlow holding an immutable map from account id to
 * Allocation. getChanges returns that StateFlow itself, so a collector gets the current map at
 * once and then each later replacement. save, delete and deleteAll each build a new map and swap
 * it in with compareAndSet, retrying whenever another caller changed the value in between, so a
 * concurrent write is not overwritten by a stale map.
 */
package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.feature.allocation.domain.entity.Allocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class AllocationPersistenceImpl : AllocationPersistence {

    private val allocations = MutableStateFlow<Map<String, Allocation>>(emptyMap())

    override fun getChanges(): Flow<Map<String, Allocation>> = allocations

    override suspend fun save(accountId: String, allocation: Allocation) {
        while (true) {
            val oldValue = allocations.value
            val newValue = oldValue + (accountId to allocation)

            val updated = allocations.compareAndSet(oldValue, newValue)
            if (updated) {
                break
            }
        }
    }

    override suspend fun read(accountId: String): Allocation? {
        // Reads the latest snapshot without suspending; an id that was never saved, or was
        // deleted, gives null.
        return allocations.value[accountId]
    }

    override suspend fun delete(accountId: String) {
        while (true) {
            val oldValue = allocations.value
            val newValue = oldValue - accountId
            val updated = allocations.compareAndSet(oldValue, newValue)
            if (updated) {
                break
            }
        }
    }

    override suspend fun deleteAll() {
        while (true) {
            val oldValue = allocations.value
            val newValue = emptyMap<String, Allocation>()
            val updated = allocations.compareAndSet(oldValue, newValue)
            if (updated) {
                break
            }
        }
    }
}
