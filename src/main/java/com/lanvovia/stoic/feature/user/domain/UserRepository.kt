/*
 * Contract for user data: a user stream that may emit null, plus suspend calls to store, patch or
 * fetch a User.
 */
package com.lanvovia.stoic.feature.user.domain

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.user.domain.entity.User
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonElement

interface UserRepository {
    suspend fun persistUser(user: User)
    suspend fun patchUser(jsonElement: JsonElement): Result<User, AppError>
    suspend fun fetch(skipCache: Boolean = false): Result<User, AppError>
    /**
     * UserModel filters out the nulls.
     */
    fun getUser(): Flow<User?>
}
