/*
 * Declares the store for one Allocation per account id, with single reads, deletes, a full wipe
 * and a Flow of the whole map.
 */
package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.feature.allocation.domain.entity.Allocation
import kotlinx.coroutines.flow.Flow

interface AllocationPersistence {
    fun getChanges(): Flow<Map<String, Allocation>>
    suspend fun save(accountId: String, allocation: Allocation)
    suspend fun read(accountId: String): Allocation?
    suspend fun delete(accountId: String)
    suspend fun deleteAll()
}
