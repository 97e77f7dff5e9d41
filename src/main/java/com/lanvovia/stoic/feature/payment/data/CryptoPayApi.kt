/*
 * Declares Retrofit endpoints for crypto payments: create a checkout invoice, create a deposit
 * invoice, and query payment status. Each call suspends and is typed as a Result that holds either
 * the parsed body or an AppError.
 */
package com.lanvovia.stoic.feature.payment.data

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.payment.data.entity.CreateDepositInvoiceRequest
import com.lanvovia.stoic.feature.payment.data.entity.CreateInvoiceRequest
import com.lanvovia.stoic.feature.payment.data.entity.CreateInvoiceResponse
import com.lanvovia.stoic.feature.payment.data.entity.GetPaymentStatus
import com.github.michaelbull.result.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CryptoPayApi {

    /**
     * Both invoice calls return CreateInvoiceResponse. The leading slash resolves each path from
     * the host root, ignoring any path in the base URL.
     */
    @POST("/stoic/api/v3/cryptochill/checkout")
    suspend fun createFirstPaymentInvoice(
        @Body request: CreateInvoiceRequest
    ): Result<CreateInvoiceResponse, AppError>

    /**
     * Unlike checkout, a deposit sends only a currency, with no amount or id.
     */
    @POST("/stoic/api/v3/cryptochill/deposit")
    suspend fun createDepositInvoice(
        @Body request: CreateDepositInvoiceRequest
    ): Result<CreateInvoiceResponse, AppError>

    /**
     * Takes no arguments, so the caller does not pick which payment's status is returned.
     */
    @GET("/stoic/api/v3/cryptochill/status")
    suspend fun getPaymentStatus(
    ): Result<GetPaymentStatus, AppError>
}
