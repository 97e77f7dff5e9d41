/*
 * Declares suspend sign-in calls that each return a Result, which carries an AppError on failure.
 */
package com.lanvovia.stoic.auth.domain

import com.lanvovia.stoic.auth.domain.entity.AuthTokens
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.user.domain.entity.User
import com.github.michaelbull.result.Result

interface AuthRepository{
    suspend fun googleLogin(idToken: String, refererId: String?):Result<AuthTokens, AppError>
    /**
     * Only registration returns the User along with the tokens, and refererId may be null.
     */
    suspend fun register(email: String, refererId: String?):Result<Pair<User, AuthTokens>, AppError>
    suspend fun requestOneTimeToken(email: String): Result<Boolean, AppError>
    suspend fun validateOneTimeToken(token: String): Result<AuthTokens, AppError>
}
