/*
 * Holds the user only in memory in a state flow, so observers get the latest value at once. The
 * value is null at start and is lost with this instance.
 */
package com.lanvovia.stoic.feature.user.data

import com.lanvovia.stoic.feature.user.domain.entity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class UserPersistenceImpl : UserPersistence {

    private val store = MutableStateFlow<User?>(null)

    override fun getChanges(): Flow<User?> {
        return store
    }

    override suspend fun set(user: User) {
        store.value = user
    }

    override suspend fun read(): User? {
        return store.value
    }

    override suspend fun delete() {
        store.value = null
    }
}
