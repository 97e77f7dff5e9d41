/*
 * Declares the backend endpoints as nested Retrofit interfaces grouped by feature. The
 * account-data group returns Result with AppError. Every other group returns NetworkResponse and
 * keeps the error body as a raw ResponseBody, which getErrorMessage in Utils decodes. Account
 * changes happen in two steps: a request call goes out first, then a confirming call carries a
 * token.
 */
package com.lanvovia.network

import com.lanvovia.model.dto.DepositAndFeesSummaryDto
import com.lanvovia.model.dto.ExperimentInfoDTO
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.github.michaelbull.result.Result
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.serialization.json.JsonElement
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface StoicRetrofitApi {
    /**
     * Failures here reach callers as AppError, not as a raw error body.
     */
    interface UserV3 {

        /**
         * Second step of the email change: posts the token as a JSON object.
         */
        @POST("/stoic/api/v3/gdpr/change_email")
        suspend fun changeEmail(@Body token: TokenRequest): Result<MessageResponse, AppError>

        /**
         * Because encoded = true, the email goes into the query as given, so the caller must
         * URL-encode characters such as + or &.
         */
        @GET("/stoic/api/v3/gdpr/request_change_email")
        suspend fun changeEmailRequest(
            @Query("email", encoded = true) newEmail: String,
        ): Result<MessageResponse, AppError>

        @POST("/stoic/api/v3/gdpr/delete_account")
        suspend fun deleteAccount(@Body token: TokenRequest): Result<MessageResponse, AppError>

        @GET("/stoic/api/v3/gdpr/request_delete_account")
        suspend fun deleteAccountRequest(): Result<MessageResponse, AppError>

        /**
         * The token query is also sent unencoded, and the export comes back as untyped JSON.
         */
        @GET("/stoic/api/v3/gdpr/export_data")
        suspend fun exportData(
            @Query("token", encoded = true) newEmail: String,
        ): Result<JsonElement, AppError>

        @GET("/stoic/api/v3/gdpr/request_export_data")
        suspend fun exportDataRequest(): Result<MessageResponse, AppError>
    }

    interface Referral {
        @GET("/stoic/api/v3/users/referral_info")
        suspend fun referralRequest(): NetworkResponse<ReferralInfoResponse, ResponseBody>
    }

    interface Deposits {
        /**
         * A path without a leading slash resolves against the base URL's path. A leading slash, as
         * in the other groups, replaces that path.
         */
        @GET("users/deposits_and_fees")
        suspend fun getDepositsAndFees(): NetworkResponse<DepositAndFeesSummaryDto, ResponseBody>
    }

    interface Experiments {
        /**
         * Each list element becomes its own ids parameter, so an empty list sends no ids
         * parameter.
         */
        @GET("users/experiments")
        suspend fun getExperiments(@Query("ids") ids: List<String>): NetworkResponse<List<ExperimentInfoDTO>, ResponseBody>
    }

    interface BinancePay {
        /**
         * Posts the deposit intent as the request body and returns the checkout details.
         */
        @POST("/stoic/api/v3/binance_pay/checkout")
        suspend fun createBinancePayCheckout(@Body body: PaymentDepositIntent): NetworkResponse<BinancePaymentResponse, ResponseBody>

        @GET("/stoic/api/v3/binance_pay/status")
        suspend fun getBinancePaymentStatus(): NetworkResponse<PaymentInfoResponse, ResponseBody>

        @GET("/stoic/api/v3/binance_pay/send_email")
        suspend fun requestBinanceQrEmail(): NetworkResponse<MessageResponse, ResponseBody>
    }
}
