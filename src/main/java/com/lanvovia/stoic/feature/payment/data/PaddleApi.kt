/*
 * Declares Retrofit endpoints for subscription payments. They create a checkout, cancel a
 * subscription, read payment status and list plans.
 */
package com.lanvovia.stoic.feature.payment.data

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.payment.data.entity.GetPlansResponse
import com.lanvovia.stoic.feature.payment.data.entity.PaddlePaymentRequest
import com.lanvovia.stoic.feature.payment.data.entity.PaddlePaymentResponse
import com.lanvovia.stoic.feature.payment.data.entity.PaddlePaymentStatusResponse
import com.github.michaelbull.result.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PaddleApi {

    @POST("/stoic/api/v3/paddle/checkout")
    suspend fun createInvoice(
        @Body body: PaddlePaymentRequest
    ): Result<PaddlePaymentResponse, AppError>

    /**
     * A GET whose body is discarded: success carries only Unit, and failure carries an AppError.
     */
    @GET("/stoic/api/v3/paddle/cancel")
    suspend fun cancelSubscription(): Result<Unit, AppError>

    /**
     * Like the crypto status call, it takes no arguments and returns its own response type.
     */
    @GET("/stoic/api/v3/paddle/status")
    suspend fun getPaymentStatus(): Result<PaddlePaymentStatusResponse, AppError>

    /**
     * Sits outside the paddle path, so the plan list is not tied to one provider's routes.
     */
    @GET("/stoic/api/v3/plans")
    suspend fun getSubscriptionPlans(): Result<GetPlansResponse, AppError>
}
