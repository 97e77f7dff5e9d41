/*
 * Declares the data contract for the multiaccount feature's user accounts. It exposes the account
 * list and its metadata as Flows. Suspend calls fetch, create and update accounts, API keys, IP
 * addresses, portfolio, summary, hedging and returns. Every call returns a Result that holds
 * either the value or an AppError. Most fetch calls take a skipCache flag, and only fetchAll and
 * fetchById give it a default of false.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ApiKeyStatus
import com.lanvovia.stoic.feature.multiaccount.domain.entity.HedgingEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.PortfolioEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ReturnsEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.SummaryEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccountsMetadata
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.Flow

interface MultiaccountRepository {

    val accounts: Flow<List<UserAccount>>
    val accountsMetadata: Flow<UserAccountsMetadata>

    /**
     * getCurrentlyIntegratingAccount calls this with no arguments, so it relies on skipCache
     * defaulting to false.
     */
    suspend fun fetchAll(skipCache: Boolean = false): Result<List<UserAccount>, AppError>
    suspend fun fetchById(accountId: String, skipCache: Boolean = false): Result<UserAccount, AppError>
    /**
     * isPartial is also taken by updateExchange, and both calls return the resulting UserAccount.
     */
    suspend fun createAccount(
        strategyId: Long,
        exchangeId: Long,
        isPartial: Boolean
    ): Result<UserAccount, AppError>

    suspend fun updateExchange(
        accountId: String,
        exchangeId: Long,
        isPartial: Boolean
    ): Result<UserAccount, AppError>

    /**
     * This call takes a jwtToken, while createAccountApiKey and changeAccountApiKey take a key and
     * a secret.
     */
    suspend fun createAccountApiKeyBinanceFA(
        accountId: String,
        jwtToken: String
    ): Result<ApiKeyStatus, AppError>

    /**
     * apiPassword is nullable, unlike apiKey and apiSecret.
     */
    suspend fun changeAccountApiKey(
        accountId: String,
        apiKey: String,
        apiSecret: String,
        apiPassword: String?
    ): Result<ApiKeyStatus, AppError>

    suspend fun createAccountApiKey(
        accountId: String,
        apiKey: String,
        apiSecret: String,
        apiPassword: String?
    ): Result<ApiKeyStatus, AppError>

    suspend fun createAccountKeyCoinbase(
        accountId: String,
        jwtToken: String
    ): Result<ApiKeyStatus, AppError>

    suspend fun changeAccountKeyCoinbase(
        accountId: String,
        jwtToken: String
    ): Result<ApiKeyStatus, AppError>

    suspend fun fetchApiKey(
        accountId: String,
        skipCache: Boolean
    ): Result<ApiKeyStatus, AppError>

    suspend fun fetchIpAddresses(
        accountId: String,
        skipCache: Boolean
    ): Result<String, AppError>

    /**
     * The success value is a nullable String, unlike the non-null String from fetchIpAddresses.
     */
    suspend fun reuqestIpAddressesEmail(
        accountId: String
    ): Result<String?, AppError>

    suspend fun fetchPortfolio(
        accountId: String,
        skipCache: Boolean
    ): Result<List<PortfolioEntity>, AppError>

    suspend fun fetchSummary(
        accountId: String,
        skipCache: Boolean
    ): Result<SummaryEntity, AppError>

    suspend fun getAccountIdSigned(accountId: String): Result<String, AppError>

    suspend fun fetchHedging(
        accountId: String,
        skipCache: Boolean
    ): Result<HedgingEntity, AppError>

    /**
     * setHedging returns the resulting HedgingEntity, the same type that fetchHedging returns.
     */
    suspend fun setHedging(
        accountId: String,
        value: Int,
        defaultHedging: Boolean
    ): Result<HedgingEntity, AppError>

    suspend fun fetchReturns(
        accountId: String,
        type: GetReturnsPeriodType,
        skipCache: Boolean
    ): Result<ReturnsEntity, AppError>

    /**
     * Unlike fetchReturns, this call takes no accountId.
     */
    suspend fun fetchReturnsAggreg(
        type: GetReturnsPeriodType,
        skipCache: Boolean
    ): Result<ReturnsEntity, AppError>
}
