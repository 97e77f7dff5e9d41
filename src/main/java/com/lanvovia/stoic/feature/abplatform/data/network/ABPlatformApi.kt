/*
 * Declares the HTTP call that posts user attributes to the A/B service, yielding either a parsed
 * response or an AppError.
 */
package com.lanvovia.stoic.feature.abplatform.data.network

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.abplatform.data.entity.SendUserAttributesRequest
import com.lanvovia.stoic.feature.abplatform.data.entity.SetUserAttributesResponse
import com.github.michaelbull.result.Result
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ABPlatformApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than from any
     * base URL path.
     */
    @POST("/ab/api/v1/user-attributes")
    suspend fun setUserAttributes(@Body body: SendUserAttributesRequest): Result<SetUserAttributesResponse, AppError>
}
