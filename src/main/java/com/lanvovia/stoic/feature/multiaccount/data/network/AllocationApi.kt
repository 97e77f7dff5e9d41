/*
 * Declares Retrofit suspend endpoints for allocation: computing a deposit, reading an account's
 * available allocation and posting one, each yielding a Result that carries AppError on failure.
 */
package com.lanvovia.stoic.feature.multiaccount.data.network

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.data.entity.AllocationPostRequest
import com.lanvovia.stoic.feature.multiaccount.data.entity.AllocationResponse
import com.lanvovia.stoic.feature.multiaccount.data.entity.DepositCalculatorResponse
import com.github.michaelbull.result.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AllocationApi {

    /**
     * Takes the same request body as postAllocation, but goes to a user-level path with no account
     * id.
     */
    @POST("v3/users/payments/allocation_calculator")
    suspend fun calculateDeposit(
        @Body body: AllocationPostRequest
    ): Result<DepositCalculatorResponse, AppError>

    @GET("v3/accounts/{account_id}/available_allocation")
    suspend fun getAvailableAllocation(
        @Path("account_id") accountId: String
    ): Result<AllocationResponse, AppError>

    /**
     * Returns the same AllocationResponse shape as getAvailableAllocation.
     */
    @POST("v3/accounts/{account_id}/allocation")
    suspend fun postAllocation(
        @Path("account_id") accountId: String,
        @Body body: AllocationPostRequest
    ): Result<AllocationResponse, AppError>
}
