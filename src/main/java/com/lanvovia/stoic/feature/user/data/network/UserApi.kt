/*
 * Retrofit endpoints for the user profile: one path serves a GET read and a PATCH update, and both
 * return the profile response or an AppError as a Result.
 */
package com.lanvovia.stoic.feature.user.data.network

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.user.data.entity.GetUserResponse
import com.github.michaelbull.result.Result
import kotlinx.serialization.json.JsonElement
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH

interface UserApi {

    /**
     * The body is raw JSON, so only fields the caller puts in it are sent.
     */
    @PATCH("/stoic/api/v3/users/profile")
    suspend fun patchUser(@Body request: JsonElement): Result<GetUserResponse, AppError>

    @GET("/stoic/api/v3/users/profile")
    suspend fun getUser(): Result<GetUserResponse, AppError>
}
