/*
 * Retrofit endpoint that fetches informers and returns a Result holding either an
 * InformersResponse or an AppError, rather than throwing.
 */
package com.lanvovia.stoic.feature.informers.domain

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.github.michaelbull.result.Result
import retrofit2.http.GET
import retrofit2.http.Query

interface InformersApi {

    /**
     * accountId is null by default, and Retrofit leaves out a null query parameter, so account_id
     * is then absent from the request.
     */
    @GET("/stoic/api/v3/informers/")
    suspend fun getInformers(@Query("account_id") accountId: String? = null): Result<InformersResponse, AppError>
}
