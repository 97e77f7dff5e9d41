/*
 * Implements the multi-account repository on top of a remote user-account API, two local stores
 * and a registry of cache keys. Read methods share one pattern: unless skipCache is set, they
 * return stored data when the matching registry key is not expired and the store holds a value.
 * Otherwise they call the API, map the response to a domain model, store it and save the key.
 * Write methods call the API first and change local state only on Ok, then save or delete registry
 * keys that the read methods check. Most API errors come back unchanged as Err; fetchApiKey turns
 * one error type into a status, and updateExchange carries on past a failed lookup.
 */
package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.core.domain.api.entity.ApiKeyIsNotConnectedError
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.core.domain.api.entity.GenericException
import com.lanvovia.stoic.feature.multiaccount.data.entity.ApiKeyBinanceFARequest
import com.lanvovia.stoic.feature.multiaccount.data.entity.ApiKeyCoinbaseOauthRequest
import com.lanvovia.stoic.feature.multiaccount.data.entity.ApiKeyRequest
import com.lanvovia.stoic.feature.multiaccount.data.entity.CreateAccountRequest
import com.lanvovia.stoic.feature.multiaccount.data.entity.PatchAccountRequest
import com.lanvovia.stoic.feature.multiaccount.data.entity.SetHedgingRequest
import com.lanvovia.stoic.feature.multiaccount.data.mapper.toDomainModel
import com.lanvovia.stoic.feature.multiaccount.data.mapper.toServerModel
import com.lanvovia.stoic.feature.multiaccount.data.network.UserAccountApi
import com.lanvovia.stoic.feature.multiaccount.domain.GetReturnsPeriodType
import com.lanvovia.stoic.feature.multiaccount.domain.MultiaccountRepository
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ApiKeyStatus
import com.lanvovia.stoic.feature.multiaccount.domain.entity.HedgingEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.PortfolioEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ReturnsEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.SummaryEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccountsMetadata
import com.lanvovia.stoic.lib.cacheregistry.api.CacheKeys.INFORMERS_CACHE
import com.lanvovia.stoic.lib.cacheregistry.api.CacheKeys.USER_ACCOUNT
import com.lanvovia.stoic.lib.cacheregistry.api.CacheKeys.USER_ACCOUNT_API_KEY
import com.lanvovia.stoic.lib.cacheregistry.api.CacheKeys.USER_ACCOUNT_HEDGING
import com.lanvovia.stoic.lib.cacheregistry.api.CacheKeys.USER_ACCOUNT_IP_ADDRESSES
import com.lanvovia.stoic.lib.cacheregistry.api.CacheKeys.USER_ACCOUNT_PORTFOLIO
import com.lanvovia.stoic.lib.cacheregistry.api.CacheKeys.USER_ACCOUNT_RETURNS
import com.lanvovia.stoic.lib.cacheregistry.api.CacheKeys.USER_ACCOUNT_SUMMARY
import com.lanvovia.stoic.lib.cacheregistry.api.CacheKeys.USER_RETURNS
import com.lanvovia.stoic.lib.cacheregistry.api.CacheRegistry
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.get
import kotlinx.coroutines.flow.Flow

/**
 * userPersistence holds whole UserAccount records. accountMetadataPersistence holds per-account
 * extras (IP addresses, returns, portfolio, summary, hedging, API key status) plus returns keyed
 * only by period type. Each of these areas is gated by its own registry key, so clearing one key
 * leaves the checks on the others unchanged.
 */
internal class MultiaccountRepositoryImpl(
    private val userApi: UserAccountApi,
    private val userPersistence: UserAccountsPersistence,
    private val accountMetadataPersistence: UserAccountsMetadataPersistence,
    private val cacheRegistry: CacheRegistry
) : MultiaccountRepository {

    /**
     * Taken directly from userPersistence with no mapping or filtering here; createAccount,
     * fetchAll, fetchById and updateExchange all save into that same store.
     */
    override val accounts: Flow<List<UserAccount>> = userPersistence.changes

    /**
     * Same pass-through for the metadata store that the per-account fetch methods, setHedging and
     * the API-key methods save into.
     */
    override val accountsMetadata: Flow<UserAccountsMetadata> = accountMetadataPersistence.changes

    override suspend fun createAccount(
        strategyId: Long,
        exchangeId: Long,
        isPartial: Boolean
    ): Result<UserAccount, AppError> {
        // The account is created remotely before anything local changes; if the call fails, the
        // error is returned and neither store nor registry is touched.
        val response = userApi.createAccount(
            CreateAccountRequest(
                CreateAccountRequest.AccountStrategy(strategyId),
                "",
                CreateAccountRequest.Exchange(exchangeId),
                isPartial
            )
        )

        val model = when (response) {
            is Ok -> response.value.toDomainModel()
            is Err -> return Err(response.error)
        }
        // The new account is stored and its own key saved, but the list key "USER_ACCOUNTS" and
        // the INFORMERS_CACHE(null) entry are deleted, since the list stored earlier was fetched
        // without this account.
        userPersistence.save(model)
        cacheRegistry.save(USER_ACCOUNT(model.id))
        cacheRegistry.delete("USER_ACCOUNTS")
        cacheRegistry.delete(INFORMERS_CACHE(null))
        return Ok(model)
    }

    override suspend fun fetchAll(skipCache: Boolean): Result<List<UserAccount>, AppError> {
        // The stored list is served only when all three hold: skipCache is false, "USER_ACCOUNTS"
        // is not expired, and the store is non-empty. Example: with a fresh key but readAll()
        // returning an empty list, the method still calls getUserAccounts.
        if (!skipCache && !cacheRegistry.expired("USER_ACCOUNTS") && userPersistence.readAll().isNotEmpty()) {
            return Ok(userPersistence.readAll())
        }

        val response = userApi.getUserAccounts()
        val model = when (response) {
            is Ok -> response.value.accounts.map { it.toDomainModel() }
            is Err -> return Err(response.error)
        }
        // Besides the list key, each fetched account gets its own USER_ACCOUNT key saved, which is
        // the second key fetchById checks before serving that account from the store.
        userPersistence.save(model)
        cacheRegistry.save("USER_ACCOUNTS")
        model.forEach { cacheRegistry.save(USER_ACCOUNT(it.id)) }
        return Ok(model)
    }

    override suspend fun fetchById(
        accountId: String,
        skipCache: Boolean
    ): Result<UserAccount, AppError> {
        // Both "USER_ACCOUNTS" and USER_ACCOUNT(accountId) must be unexpired, so the list-level
        // key also gates every single-account read.
        if (!skipCache && !cacheRegistry.expired("USER_ACCOUNTS") && !cacheRegistry.expired(USER_ACCOUNT(accountId)) && userPersistence.readById(accountId) != null) {
            // The store is read twice; the "No data available" Err is reached only if this second
            // read returns null after the first one did not.
            return userPersistence.readById(accountId)?.let { Ok(it) }
                ?: Err(GenericException("No data available"))
        }

        val response = userApi.getAccount(accountId)
        val model = when (response) {
            is Ok -> response.value.toDomainModel()
            is Err -> return Err(response.error)
        }

        // Only the per-account key is saved here. "USER_ACCOUNTS" is left as it was, so refreshing
        // one account does not mark the whole list as fresh.
        userPersistence.save(model)
        cacheRegistry.save(USER_ACCOUNT(accountId))
        return Ok(model)
    }

    override suspend fun fetchIpAddresses(
        accountId: String,
        skipCache: Boolean
    ): Result<String, AppError> {
        // Keyed per account like the other metadata reads; what is stored and returned is the
        // single formatted_addresses string from the response.
        if (!skipCache && !cacheRegistry.expired(USER_ACCOUNT_IP_ADDRESSES(accountId)) && accountMetadataPersistence.readIpAddresses(accountId) != null) {
            return accountMetadataPersistence.readIpAddresses(accountId)?.let { Ok(it) }
                ?: Err(GenericException("No data available"))
        }

        val response = userApi.getIpAddresses(accountId)
        val model = when (response) {
            is Ok -> response.value.formatted_addresses
            is Err -> return Err(response.error)
        }

        accountMetadataPersistence.saveIpAddresses(accountId, model)
        cacheRegistry.save(USER_ACCOUNT_IP_ADDRESSES(accountId))
        return Ok(model)
    }

    override suspend fun fetchReturns(
        accountId: String,
        type: GetReturnsPeriodType,
        skipCache: Boolean
    ): Result<ReturnsEntity, AppError> {
        // The registry key includes type.ordinal, so each period type is cached separately for the
        // same account. Reordering GetReturnsPeriodType constants would make existing keys refer
        // to different period types.
        if (!skipCache && !cacheRegistry.expired(USER_ACCOUNT_RETURNS(accountId, type.ordinal)) && accountMetadataPersistence.readReturns(accountId, type) != null) {
            return accountMetadataPersistence.readReturns(accountId, type)?.let { Ok(it) }
                ?: Err(GenericException("No data available"))
        }

        // The domain type is converted to its server form only to build the request; the store and
        // the registry key still use the domain type.
        val modelReturnsType = type.toServerModel()
        val response = userApi.getReturns(accountId, modelReturnsType.period)
        val model = when (response) {
            is Ok -> response.value.toDomainModel()
            is Err -> return Err(response.error)
        }

        accountMetadataPersistence.saveReturns(accountId, type, model)
        cacheRegistry.save(USER_ACCOUNT_RETURNS(accountId, type.ordinal))
        return Ok(model)
    }

    override suspend fun fetchReturnsAggreg(
        type: GetReturnsPeriodType,
        skipCache: Boolean
    ): Result<ReturnsEntity, AppError> {
        // This variant takes no accountId, so both the stored entry and the USER_RETURNS key
        // depend only on the period type.
        if (!skipCache && !cacheRegistry.expired(USER_RETURNS(type.ordinal)) && accountMetadataPersistence.readAggregatedReturns(type) != null) {
            return accountMetadataPersistence.readAggregatedReturns(type)?.let { Ok(it) }
                ?: Err(GenericException("No data available"))
        }

        val modelReturnsType = type.toServerModel()
        val response = userApi.getReturnsAggreg(modelReturnsType.period)
        val model = when (response) {
            is Ok -> response.value.toDomainModel()
            is Err -> return Err(response.error)
        }

        accountMetadataPersistence.saveAggregatedReturns(type, model)
        cacheRegistry.save(USER_RETURNS(type.ordinal))
        return Ok(model)
    }

    override suspend fun fetchPortfolio(
        accountId: String,
        skipCache: Boolean
    ): Result<List<PortfolioEntity>, AppError> {
        if (!skipCache && !cacheRegistry.expired(USER_ACCOUNT_PORTFOLIO(accountId)) && accountMetadataPersistence.readPortfolio(accountId) != null) {
            return accountMetadataPersistence.readPortfolio(accountId)?.let { Ok(it) }
                ?: Err(GenericException("No data available"))
        }

        // Each element of the response list is mapped on its own. An empty response is stored as
        // an empty list, and the gate checks only for null, not emptiness. So that empty list is
        // then served from the store while the key stays unexpired.
        val response = userApi.getPortfolio(accountId)
        val model = when (response) {
            is Ok -> response.value.map { it.toDomainModel() }
            is Err -> return Err(response.error)
        }

        accountMetadataPersistence.savePortfolio(accountId, model)
        cacheRegistry.save(USER_ACCOUNT_PORTFOLIO(accountId))
        return Ok(model)
    }

    override suspend fun fetchSummary(
        accountId: String,
        skipCache: Boolean
    ): Result<SummaryEntity, AppError> {
        if (!skipCache && !cacheRegistry.expired(USER_ACCOUNT_SUMMARY(accountId)) && accountMetadataPersistence.readSummary(accountId) != null) {
            return accountMetadataPersistence.readSummary(accountId)?.let { Ok(it) }
                ?: Err(GenericException("No data available"))
        }

        val response = userApi.getSummary(accountId)
        val model = when (response) {
            is Ok -> response.value.toDomainModel()
            is Err -> return Err(response.error)
        }

        // The summary is stored and its key saved on every successful request, including calls
        // made with skipCache set.
        accountMetadataPersistence.saveSummary(accountId, model)
        cacheRegistry.save(USER_ACCOUNT_SUMMARY(accountId))
        return Ok(model)
    }

    override suspend fun fetchHedging(
        accountId: String,
        skipCache: Boolean
    ): Result<HedgingEntity, AppError> {
        if (!skipCache && !cacheRegistry.expired(USER_ACCOUNT_HEDGING(accountId)) && accountMetadataPersistence.readHedging(accountId) != null) {
            return accountMetadataPersistence.readHedging(accountId)?.let { Ok(it) }
                ?: Err(GenericException("No data available"))
        }

        val response = userApi.getHedging(accountId)
        val model = when (response) {
            is Ok -> response.value.toDomainModel()
            is Err -> return Err(response.error)
        }

        // This is the same store and key that setHedging writes, so whichever of the two ran last
        // decides what the next cached fetchHedging returns.
        accountMetadataPersistence.saveHedging(accountId, model)
        cacheRegistry.save(USER_ACCOUNT_HEDGING(accountId))
        return Ok(model)
    }

    override suspend fun setHedging(
        accountId: String,
        value: Int,
        defaultHedging: Boolean
    ): Result<HedgingEntity, AppError> {
        // The entity returned by the PATCH, not the requested value and flag, is what gets stored
        // and returned. The hedging key is saved as in fetchHedging.
        val response = userApi.patchHedging(
            accountId,
            SetHedgingRequest(current = value, default_hedging = defaultHedging)
        )

        val model = when (response) {
            is Ok -> response.value.toDomainModel()
            is Err -> return Err(response.error)
        }

        accountMetadataPersistence.saveHedging(accountId, model)
        cacheRegistry.save(USER_ACCOUNT_HEDGING(accountId))
        return Ok(model)
    }

    /**
     * No caching and no store: only the response msg field is passed back, and it may be null.
     */
    override suspend fun reuqestIpAddressesEmail(accountId: String): Result<String?, AppError> {
        val response = userApi.reuqestIpAddressesEmail(accountId)
        return when (response) {
            is Ok -> Ok(response.value.msg)
            is Err -> Err(response.error)
        }
    }

    override suspend fun createAccountApiKey(
        accountId: String,
        apiKey: String,
        apiSecret: String,
        apiPassword: String?
    ): Result<ApiKeyStatus, AppError> {
        // apiPassword is optional and is forwarded as null when absent.
        val response = userApi.createApiKey(
            accountId,
            ApiKeyRequest(
                api_key = apiKey,
                api_secret = apiSecret,
                api_password = apiPassword
            )
        )

        val model = when (response) {
            is Ok -> response.value.toDomainModel()
            is Err -> return Err(response.error)
        }

        // On success the status is stored and its key saved. Then "USER_ACCOUNTS", this account's
        // USER_ACCOUNT key and both INFORMERS_CACHE entries are deleted, so fetchAll and fetchById
        // no longer pass their key checks on the strength of data stored before the key change.
        // The same five registry steps follow each API-key create or change method below.
        accountMetadataPersistence.saveApiKeyStatus(accountId, model)
        cacheRegistry.delete("USER_ACCOUNTS")
        cacheRegistry.delete(USER_ACCOUNT(accountId))
        cacheRegistry.save(USER_ACCOUNT_API_KEY(accountId))
        cacheRegistry.delete(INFORMERS_CACHE(accountId))
        cacheRegistry.delete(INFORMERS_CACHE(null))
        return Ok(model)
    }

    override suspend fun createAccountApiKeyBinanceFA(
        accountId: String,
        jwtToken: String
    ): Result<ApiKeyStatus, AppError> {
        // This variant sends only the JWT, in the fastapi_jws field, instead of a key, secret and
        // password.
        val response = userApi.createApiKeyBinanceFA(
            accountId,
            ApiKeyBinanceFARequest(
                fastapi_jws = jwtToken
            )
        )

        val model = when (response) {
            is Ok -> response.value.toDomainModel()
            is Err -> return Err(response.error)
        }

        accountMetadataPersistence.saveApiKeyStatus(accountId, model)
        cacheRegistry.delete("USER_ACCOUNTS")
        cacheRegistry.delete(USER_ACCOUNT(accountId))
        cacheRegistry.save(USER_ACCOUNT_API_KEY(accountId))
        cacheRegistry.delete(INFORMERS_CACHE(accountId))
        cacheRegistry.delete(INFORMERS_CACHE(null))
        return Ok(model)
    }

    override suspend fun createAccountKeyCoinbase(
        accountId: String,
        jwtToken: String
    ): Result<ApiKeyStatus, AppError> {
        // Create and change for this variant send the same request body and differ only in which
        // API method is called.
        val response = userApi.createApiKeyCoinbase(
            accountId,
            ApiKeyCoinbaseOauthRequest(
                coinbase_jws = jwtToken
            )
        )

        val model = when (response) {
            is Ok -> response.value.toDomainModel()
            is Err -> return Err(response.error)
        }

        accountMetadataPersistence.saveApiKeyStatus(accountId, model)
        cacheRegistry.delete("USER_ACCOUNTS")
        cacheRegistry.delete(USER_ACCOUNT(accountId))
        cacheRegistry.save(USER_ACCOUNT_API_KEY(accountId))
        cacheRegistry.delete(INFORMERS_CACHE(accountId))
        cacheRegistry.delete(INFORMERS_CACHE(null))
        return Ok(model)
    }

    override suspend fun changeAccountKeyCoinbase(
        accountId: String,
        jwtToken: String
    ): Result<ApiKeyStatus, AppError> {
        // Uses changeApiKeyCoinbase; the response mapping and the registry steps match
        // createAccountKeyCoinbase.
        val response = userApi.changeApiKeyCoinbase(
            accountId,
            ApiKeyCoinbaseOauthRequest(
                coinbase_jws = jwtToken
            )
        )

        val model = when (response) {
            is Ok -> response.value.toDomainModel()
            is Err -> return Err(response.error)
        }

        accountMetadataPersistence.saveApiKeyStatus(accountId, model)
        cacheRegistry.delete("USER_ACCOUNTS")
        cacheRegistry.delete(USER_ACCOUNT(accountId))
        cacheRegistry.save(USER_ACCOUNT_API_KEY(accountId))
        cacheRegistry.delete(INFORMERS_CACHE(accountId))
        cacheRegistry.delete(INFORMERS_CACHE(null))
        return Ok(model)
    }

    override suspend fun changeAccountApiKey(
        accountId: String,
        apiKey: String,
        apiSecret: String,
        apiPassword: String?
    ): Result<ApiKeyStatus, AppError> {
        // Sends the same ApiKeyRequest fields as createAccountApiKey, through patchApiKey instead
        // of createApiKey.
        val response = userApi.patchApiKey(
            accountId,
            ApiKeyRequest(
                api_key = apiKey,
                api_secret = apiSecret,
                api_password = apiPassword
            )
        )

        val model = when (response) {
            is Ok -> response.value.toDomainModel()
            is Err -> return Err(response.error)
        }

        accountMetadataPersistence.saveApiKeyStatus(accountId, model)
        cacheRegistry.delete("USER_ACCOUNTS")
        cacheRegistry.delete(USER_ACCOUNT(accountId))
        cacheRegistry.save(USER_ACCOUNT_API_KEY(accountId))
        cacheRegistry.delete(INFORMERS_CACHE(accountId))
        cacheRegistry.delete(INFORMERS_CACHE(null))
        return Ok(model)
    }

    override suspend fun fetchApiKey(
        accountId: String,
        skipCache: Boolean
    ): Result<ApiKeyStatus, AppError> {
        // Gate matches the other metadata reads; a stored NotConnected status counts as a cached
        // value like any other.
        if (!skipCache && !cacheRegistry.expired(USER_ACCOUNT_API_KEY(accountId)) && accountMetadataPersistence.readApiKeyStatus(accountId) != null) {
            return accountMetadataPersistence.readApiKeyStatus(accountId)?.let { Ok(it) }
                ?: Err(GenericException("No data available"))
        }

        // ApiKeyIsNotConnectedError is treated as an answer, not a failure: it becomes
        // ApiKeyStatus.NotConnected and is stored and keyed like any other status. Later cached
        // reads therefore return Ok(NotConnected). Any other error returns early without touching
        // the store or registry.
        val response = userApi.getApiKey(accountId)
        val status = when (response) {
            is Ok -> response.value.toDomainModel()

            is Err -> when (response.error) {
                is ApiKeyIsNotConnectedError -> ApiKeyStatus.NotConnected
                else -> return Err(response.error)
            }
        }

        accountMetadataPersistence.saveApiKeyStatus(accountId, status)
        cacheRegistry.save(USER_ACCOUNT_API_KEY(accountId))
        return Ok(status)
    }

    /**
     * No caching; only the account_id_signed field of the response is returned.
     */
    override suspend fun getAccountIdSigned(accountId: String): Result<String, AppError> {
        val response = userApi.getAccountIdSigned(accountId)
        return when (response) {
            is Ok -> Ok(response.value.account_id_signed)
            is Err -> Err(response.error)
        }
    }

    override suspend fun updateExchange(
        accountId: String,
        exchangeId: Long,
        isPartial: Boolean
    ): Result<UserAccount, AppError> {
        // fetchById may answer from the store, and get() turns its Err into null, so a failed
        // lookup just skips this shortcut and the method goes on to patch. Example: a stored
        // account with exchange id 7 and exchangeId 7 returns at once without sending isPartial,
        // even if that flag differs. exchangeId 8 sends the patch.
        val remoteAccount = fetchById(accountId, false).get()
        if (remoteAccount != null && remoteAccount.exchange.id == exchangeId) {
            return Ok(remoteAccount)
        }

        val response = userApi.patchAccount(
            accountId,
            PatchAccountRequest(exchange = PatchAccountRequest.Exchange(exchangeId), partial = isPartial))
        val model = when (response) {
            is Ok -> response.value.toDomainModel()
            is Err -> return Err(response.error)
        }
        // After the exchange changes, the updated record is stored and its key saved. The list key
        // and both informer entries are deleted, along with the keys that fetchIpAddresses and
        // fetchApiKey check, so values stored under the previous exchange do not pass those
        // checks.
        userPersistence.save(model)
        cacheRegistry.save(USER_ACCOUNT(accountId))
        cacheRegistry.delete("USER_ACCOUNTS")
        cacheRegistry.delete(INFORMERS_CACHE(null))
        cacheRegistry.delete(INFORMERS_CACHE(accountId))
        cacheRegistry.delete(USER_ACCOUNT_IP_ADDRESSES(accountId))
        cacheRegistry.delete(USER_ACCOUNT_API_KEY(accountId))
        return Ok(model)
    }

}
