/*
 * Keeps user accounts in memory, in a state flow holding a map keyed by account id. Each write
 * replaces the whole map, and changes re-emits the full account list to observers.
 */
package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class UserAccountsPersistenceImpl : UserAccountsPersistence {
    private val store = MutableStateFlow<Map<String, UserAccount>>(emptyMap())

    override val changes: Flow<List<UserAccount>>
        get() = store.map { it.values.toList() }

    override suspend fun save(account: UserAccount) {
        store.update { it + (account.id to account) }
    }

    override suspend fun save(accounts: List<UserAccount>) {
        // Replaces the whole store with the given list instead of merging. If two accounts in the
        // list share an id, the later one wins.
        store.update { accounts.associateBy { it.id } }
    }

    override suspend fun readAll(): List<UserAccount> = store.value.values.toList()

    override suspend fun readById(accountId: String): UserAccount? = store.value[accountId]

    override suspend fun delete(id: String) {
        store.update { it - id }
    }

    override suspend fun deleteAll() {
        store.update { emptyMap() }
    }
}
