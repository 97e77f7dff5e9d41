/*
 * Keeps the current user in preferences as JSON and mirrors it in an in-memory state flow for
 * observers. Writes and deletes update the flow first and storage second. Reads decode from
 * preferences, and a stored value that fails to decode is deleted. The in-memory flow starts as
 * null until a write or delete is made.
 */
package com.lanvovia.stoic.feature.user.data

import com.lanvovia.stoic.core.logger.api.loge
import com.lanvovia.stoic.feature.user.data.entity.OfflineUser
import com.lanvovia.stoic.feature.user.data.mapper.toOfflineUser
import com.lanvovia.stoic.feature.user.data.mapper.toUser
import com.lanvovia.stoic.feature.user.domain.entity.User
import com.lanvovia.stoic.lib.preference.api.AppPreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// Preference key under which the offline user is stored.
private const val OFFLINE_USER_KEY = "OFFLINE_USER"

internal class OfflineUserPersistenceImpl(
    private val preferences: AppPreference,
    private val json: Json
) : OfflineUserPersistence {

    private val store = MutableStateFlow<User?>(null)

    override fun getChanges(): Flow<User?> {
        // At collection start, read() runs the decode; on a decode failure its delete() also
        // pushes null into the flow.
        return store.onStart { read() }
    }

    override suspend fun set(user: User) {
        // The flow is updated before the preference write, so observers see the new user even if
        // the save fails.
        store.emit(user)

        val offlineUser = user.toOfflineUser()
        preferences.save(OFFLINE_USER_KEY, json.encodeToString(offlineUser))
    }

    override suspend fun read(): User? {
        return preferences.get(OFFLINE_USER_KEY)
            ?.let {
                try {
                    json.decodeFromString<OfflineUser>(it)
                } catch (e: Exception) {
                    delete()
                    loge(e) { "Failed to read offline user" }
                    null
                }?.toUser()
            }
    }

    override suspend fun delete() {
        store.emit(null)
        preferences.delete(OFFLINE_USER_KEY)
    }
}
