/*
 * Serves the user from the persistence store and refreshes it from the network when asked or when
 * the "USER" cache entry has expired. Every successful network result is written to persistence
 * and stamps the cache entry, so fetch and patchUser both end with persisted data.
 */
package com.lanvovia.stoic.feature.user.data

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.core.domain.api.entity.CorruptedCacheState
import com.lanvovia.stoic.feature.user.data.mapper.toDomainModel
import com.lanvovia.stoic.feature.user.data.network.UserApi
import com.lanvovia.stoic.feature.user.domain.UserRepository
import com.lanvovia.stoic.feature.user.domain.entity.User
import com.lanvovia.stoic.lib.cacheregistry.api.CacheRegistry
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonElement

internal class UserRepositoryImpl(
    private val userApi: UserApi,
    private val userPersistence: UserPersistence,
    private val cacheRegistry: CacheRegistry,
) : UserRepository {

    override fun getUser() = userPersistence.getChanges()

    override suspend fun fetch(skipCache: Boolean): Result<User, AppError> {
        // A failed network call is ignored here: fetch then falls back to whatever user is already
        // stored.
        if (skipCache || cacheRegistry.expired("USER")) {
            userApi.getUser().onSuccess {
                persistUser(it.toDomainModel())
            }
        }
        @Suppress("UNCHECKED_CAST")
        return runCatching {
            // With no fresh data and nothing stored, the thrown CorruptedCacheState is caught by
            // runCatching and returned as Err.
            userPersistence.read() ?: throw CorruptedCacheState("user")
        } as Result<User, AppError>
    }

    override suspend fun persistUser(user: User) {
        userPersistence.set(user)
        // Stamping after the write means expired("USER") turns false only once a user is actually
        // stored.
        cacheRegistry.save("USER")
    }

    override suspend fun patchUser(
        jsonElement: JsonElement,
    ): Result<User, AppError> {
        val result = userApi.patchUser(jsonElement)
        // On success the patched user is stored before it is returned; an Err is passed back
        // unchanged and leaves the stored user untouched.
        return when (result) {
            is Ok -> result.value.toDomainModel().also { persistUser(it) }.let { Ok(it) }
            is Err -> result
        }
    }
}
