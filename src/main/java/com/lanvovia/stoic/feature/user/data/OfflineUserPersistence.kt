/*
 * Contract for storing a single user that can be read, replaced, deleted and observed.
 */
package com.lanvovia.stoic.feature.user.data

import com.lanvovia.stoic.feature.user.domain.entity.User
import kotlinx.coroutines.flow.Flow

interface OfflineUserPersistence {
    fun getChanges(): Flow<User?>
    suspend fun set(user: User)
    suspend fun read(): User?
    suspend fun delete()
}
