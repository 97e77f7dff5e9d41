/*
 * Defines storage for user accounts by id, with single and bulk saves, deletes and a flow of the
 * full account list.
 */
package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import kotlinx.coroutines.flow.Flow

interface UserAccountsPersistence {

    val changes: Flow<List<UserAccount>>

    suspend fun readById(accountId: String): UserAccount?

    suspend fun readAll(): List<UserAccount>

    suspend fun save(account: UserAccount)

    suspend fun save(accounts: List<UserAccount>)

    suspend fun delete(id: String)

    suspend fun deleteAll()
}
