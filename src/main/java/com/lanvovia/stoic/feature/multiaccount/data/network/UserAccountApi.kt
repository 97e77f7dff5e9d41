package com.lanvovia.stoic.feature.multiaccount.data.network

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.data.entity.AccountIdSignedResponse
import com.lanvovia.stoic.feature.multiaccount.data.entity.ApiKeyBinanceFARequest
import com.lanvovia.stoic.feature.multiaccount.data.entity.ApiKeyCoinbaseOauthRequest
import com.lanvovia.stoic.feature.multiaccount.data.entity.ApiKeyRequest
import com.lanvovia.stoic.feature.multiaccount.data.entity.ApiKeyResponse
import com.lanvovia.stoic.feature.multiaccount.data.entity.CreateAccountRequest
import com.lanvovia.stoic.feature.multiaccount.data.entity.GetUserAccountResponse
import com.lanvovia.stoic.feature.multiaccount.data.entity.HedgingResponse
import com.lanvovia.stoic.feature.multiaccount.data.entity.IPAddressResponse
import com.lanvovia.stoic.feature.multiaccount.data.entity.MessageResponse
import com.lanvovia.stoic.feature.multiaccount.data.entity.PatchAccountRequest
import com.lanvovia.stoic.feature.multiaccount.data.entity.PortfolioDayResponse
import com.lanvovia.stoic.feature.multiaccount.data.entity.ReturnsResponse
import com.lanvovia.stoic.feature.multiaccount.data.entity.SetHedgingRequest
import com.lanvovia.stoic.feature.multiaccount.data.entity.SummaryResponse
import com.github.michaelbull.result.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserAccountApi {
    /**
     * Returns the whole GetUserAccountResponse, whereas the single-account calls below return its
     * nested Account type.
     */
    @GET("v3/accounts/")
    suspend fun getUserAccounts(): Result<GetUserAccountResponse, AppError>

    @GET("v3/accounts/{account_id}/")
    suspend fun getAccount(@Path("account_id") accountId: String): Result<GetUserAccountResponse.Account, AppError>

    /**
     * Creation posts to the same collection path that the list call reads, and returns only the
     * new Account.
     */
    @POST("v3/accounts/")
    suspend fun createAccount(
        @Body body: CreateAccountRequest
    ): Result<GetUserAccountResponse.Account, AppError>

    @PATCH("v3/accounts/{account_id}/")
    suspend fun patchAccount(
        @Path("account_id") accountId: String,
        @Body body: PatchAccountRequest
    ): Result<GetUserAccountResponse.Account, AppError>

    /**
     * Plain API key creation; the binance-fa and coinbase-oauth variants below post different
     * request bodies to sub-paths but return the same ApiKeyResponse.
     */
    @POST("v3/accounts/{account_id}/api_key")
    suspend fun createApiKey(
        @Path("account_id") accountId: String,
        @Body body: ApiKeyRequest
    ): Result<ApiKeyResponse, AppError>

    @POST("v3/accounts/{account_id}/api_key/binance-fa")
    suspend fun createApiKeyBinanceFA(
        @Path("account_id") accountId: String,
        @Body body: ApiKeyBinanceFARequest
    ): Result<ApiKeyResponse, AppError>

    /**
     * Reads the key record for an account; the same path accepts POST to create it and PATCH to
     * change it.
     */
    @GET("v3/accounts/{account_id}/api_key")
    suspend fun getApiKey(@Path("account_id") accountId: String): Result<ApiKeyResponse, AppError>

    /**
     * Sends a full ApiKeyRequest, the same type used for creation, rather than a separate patch
     * type.
     */
    @PATCH("v3/accounts/{account_id}/api_key")
    suspend fun patchApiKey(
        @Path("account_id") accountId: String, @Body body: ApiKeyRequest
    ): Result<ApiKeyResponse, AppError>

    /**
     * Coinbase keys use their own request type on both POST and PATCH of the coinbase-oauth path.
     */
    @POST("v3/accounts/{account_id}/api_key/coinbase-oauth")
    suspend fun createApiKeyCoinbase(
        @Path("account_id") accountId: String,
        @Body body: ApiKeyCoinbaseOauthRequest
    ): Result<ApiKeyResponse, AppError>

    @PATCH("v3/accounts/{account_id}/api_key/coinbase-oauth")
    suspend fun changeApiKeyCoinbase(
        @Path("account_id") accountId: String,
        @Body body: ApiKeyCoinbaseOauthRequest
    ): Result<ApiKeyResponse, AppError>

    /**
     * Returns one PortfolioDayResponse per entry as a plain list, not a wrapper object.
     */
    @GET("v3/accounts/{account_id}/portfolio")
    suspend fun getPortfolio(@Path("account_id") accountId: String): Result<List<PortfolioDayResponse>, AppError>

    /**
     * The period is an integer query parameter; getReturnsAggreg takes the same parameter without
     * an account and reads a user-level path.
     */
    @GET("v3/accounts/{account_id}/returns")
    suspend fun getReturns(
        @Path("account_id") accountId: String,
        @Query("period") period: Int
    ): Result<ReturnsResponse, AppError>

    @GET("v3/users/returns")
    suspend fun getReturnsAggreg(
        @Query("period") period: Int
    ): Result<ReturnsResponse, AppError>

    @GET("v3/accounts/{account_id}/summary")
    suspend fun getSummary(@Path("account_id") accountId: String): Result<SummaryResponse, AppError>

    @GET("v3/accounts/{account_id}/signed-account-id")
    suspend fun getAccountIdSigned(@Path("account_id") accountId: String): Result<AccountIdSignedResponse, AppError>

    @GET("v3/accounts/{account_id}/white_ip_addresses")
    suspend fun getIpAddresses(@Path("account_id") accountId: String): Result<IPAddressResponse, AppError>

    @GET("v3/accounts/{account_id}/request_white_ip_addresses_email")
    suspend fun reuqestIpAddressesEmail(@Path("account_id") accountId: String): Result<MessageResponse, AppError>

    /**
     * Hedging has GET, POST and PATCH on one path; POST and PATCH share SetHedgingRequest, and all
     * three return HedgingResponse.
     */
    @GET("v3/accounts/{account_id}/hedging")
    suspend fun getHedging(@Path("account_id") accountId: String): Result<HedgingResponse, AppError>

    @POST("v3/accounts/{account_id}/hedging")
    suspend fun postHedging(
        @Path("account_id") accountId: String, @Body body: SetHedgingRequest
    ): Result<HedgingResponse, AppError>

    @PATCH("v3/accounts/{account_id}/hedging")
    suspend fun patchHedging(
        @Path("account_id") accountId: String, @Body body: SetHedgingRequest
    ): Result<HedgingResponse, AppError>
}
