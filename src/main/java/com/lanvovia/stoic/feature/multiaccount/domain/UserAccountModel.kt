/*
 * Binds one accountId to the multi-account repository and runs each account operation as a task.
 * Each operation has a private TaskExecutor and a public TaskFlow taken from that executor's
 * taskFlow, so observers can follow a task while callers get back the submitted Task. Operations
 * with a result unwrap the repository Result with getOrThrow, so a failure ends the task with an
 * exception instead of returning an error value. The API key operations pass the raw Result to
 * statusHolder before unwrapping it, so failures are recorded as well as successes.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

import com.lanvovia.stoic.core.domain.api.model.ReactiveModel
import com.lanvovia.stoic.core.domain.api.model.Task
import com.lanvovia.stoic.core.domain.api.model.TaskExecutor
import com.lanvovia.stoic.core.domain.api.model.TaskFlow
import com.lanvovia.stoic.core.domain.api.model.submit
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.core.logger.api.logd
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ApiKeyStatus
import com.lanvovia.stoic.feature.multiaccount.domain.entity.SummaryEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccountsMetadata
import com.github.michaelbull.result.getOrThrow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

class UserAccountModel(
    val accountId: String,
    logger: StoicLogger,
    val statusHolder: UserAccountStatusHolder,
    val repository: MultiaccountRepository
) : ReactiveModel(logger) {

    /**
     * Because start() is called in init, every instance is started as soon as it is built, and
     * callers don't start it themselves.
     */
    init {
        start()
    }

    /**
     * Emits only the entry whose id equals accountId: lists without it are dropped by mapNotNull
     * instead of emitting null, and distinctUntilChanged skips repeats, e.g. when only another
     * account in the list changed.
     */
    val accountChanges: Flow<UserAccount> = repository
        .accounts
        .mapNotNull { list -> list.find { it.id == accountId } }
        .distinctUntilChanged()

    /**
     * Not filtered by accountId; only consecutive equal values are dropped.
     */
    val accountMetadataChanges: Flow<UserAccountsMetadata> = repository
        .accountsMetadata
        .distinctUntilChanged()

    /**
     * Operations with a result use executorWithResult with submitWithResult, and the Unit ones use
     * executor with submit.
     */
    private val fetchByIdExecutor: TaskExecutor<UserAccount> = executorWithResult()
    val fetchByIdFlow: TaskFlow<UserAccount> = fetchByIdExecutor.taskFlow
    /**
     * skipCache is passed to the repository unchanged, and getOrThrow turns a failed Result into
     * an exception thrown inside the task.
     */
    fun fetchById(skipCache: Boolean): Task<UserAccount> = fetchByIdExecutor.submitWithResult {
        repository.fetchById(accountId, skipCache).getOrThrow()
    }

    private val fetchIpWhiteAddressExecutor: TaskExecutor<Unit> = executor()
    val fetchIpWhiteAddressFlow: TaskFlow<Unit> = fetchIpWhiteAddressExecutor.taskFlow

    /**
     * skipCache defaults to false and goes to the repository unchanged.
     */
    fun fetchIpWhiteAddresses(skipCache: Boolean = false): Task<Unit> = fetchIpWhiteAddressExecutor.submit {
        repository.fetchIpAddresses(accountId, skipCache)
    }

    private val forwardIpAddressesExecutor: TaskExecutor<Unit> = executor()
    val forwardIpAddressesFlow: TaskFlow<Unit> = forwardIpAddressesExecutor.taskFlow

    /**
     * Takes no input but accountId; a failed result makes the task fail through getOrThrow.
     */
    fun forwardIpAddresses(): Task<Unit> = forwardIpAddressesExecutor.submit {
        repository.reuqestIpAddressesEmail(accountId).getOrThrow()
    }

    private val fetchSummaryExecutor: TaskExecutor<SummaryEntity> = executorWithResult()
    val fetchSummaryFlow: TaskFlow<SummaryEntity> = fetchSummaryExecutor.taskFlow
    fun fetchSummary(skipCache: Boolean): Task<SummaryEntity> = fetchSummaryExecutor.submitWithResult {
        repository.fetchSummary(accountId, skipCache).getOrThrow()
    }

    private val createAccountApiKeysExecutor: TaskExecutor<ApiKeyStatus> = executorWithResult()
    val createAccountApiKeysFlow: TaskFlow<ApiKeyStatus> = createAccountApiKeysExecutor.taskFlow
    fun createAccountApiKeys(
        apiKey: String,
        apiSecret: String,
        apiPassword: String?
    ): Task<ApiKeyStatus> = createAccountApiKeysExecutor.submitWithResult {
        // The Result is kept unwrapped here so that it can be stored before any exception is
        // thrown.
        val result = repository.createAccountApiKey(
            accountId = accountId,
            apiKey = apiKey,
            apiSecret = apiSecret,
            apiPassword = apiPassword
        )
        // This must come before getOrThrow: if the order were swapped, a failed Result would throw
        // first and its status would never reach statusHolder.
        statusHolder.addUserAccountStatus(accountId, result)
        return@submitWithResult result.getOrThrow()
    }

    private val changeAccountApiKeysExecutor: TaskExecutor<ApiKeyStatus> = executorWithResult()
    val changeAccountApiKeysFlow: TaskFlow<ApiKeyStatus> = changeAccountApiKeysExecutor.taskFlow
    fun changeAccountApiKeys(
        apiKey: String,
        apiSecret: String,
        apiPassword: String?
    ): Task<ApiKeyStatus> = changeAccountApiKeysExecutor.submitWithResult {
        // Same steps as createAccountApiKeys but calls changeAccountApiKey; a null apiPassword is
        // passed through as it is.
        val result = repository.changeAccountApiKey(
            accountId = accountId,
            apiKey = apiKey,
            apiSecret = apiSecret,
            apiPassword = apiPassword
        )
        statusHolder.addUserAccountStatus(accountId, result)
        return@submitWithResult result.getOrThrow()
    }

    private val binanceApiKeysExecutor: TaskExecutor<ApiKeyStatus> = executorWithResult()
    val binanceApiKeysExecutorFlow: TaskFlow<ApiKeyStatus> = binanceApiKeysExecutor.taskFlow
    /**
     * Token-based variant: the repository gets only accountId and jwtToken, and the Result is
     * logged before it is recorded and unwrapped.
     */
    fun createAccountApKeysBinanceFA(jwtToken: String): Task<ApiKeyStatus> = binanceApiKeysExecutor.submitWithResult {
        val result = repository.createAccountApiKeyBinanceFA(
            accountId,
            jwtToken
        )
        logd { "Status holder add for user account $accountId, $result" }
        statusHolder.addUserAccountStatus(accountId, result)
        return@submitWithResult result.getOrThrow()
    }

    private val coinbaseApiKeysExecutor: TaskExecutor<ApiKeyStatus> = executorWithResult()
    val coinbaseApiKeysExecutorFlow: TaskFlow<ApiKeyStatus> = coinbaseApiKeysExecutor.taskFlow
    fun createAccountApiKeysCoinbase(jwtToken: String): Task<ApiKeyStatus> =
        coinbaseApiKeysExecutor.submitWithResult {
            // Same record-then-unwrap order as the other key operations, with jwtToken in place of
            // key and secret.
            val result = repository.createAccountKeyCoinbase(
                accountId = accountId,
                jwtToken = jwtToken
            )
            statusHolder.addUserAccountStatus(accountId, result)
            return@submitWithResult result.getOrThrow()
        }

    private val coinbaseChangeApiKeysExecutor: TaskExecutor<ApiKeyStatus> = executorWithResult()
    val coinbaseChangeApiKeysExecutorFlow: TaskFlow<ApiKeyStatus> =
        coinbaseChangeApiKeysExecutor.taskFlow
    fun changeAccountApiKeysCoinbase(jwtToken: String): Task<ApiKeyStatus> =
        coinbaseApiKeysExecutor.submitWithResult {
            // The changed key's Result is recorded under accountId before getOrThrow, so a failed
            // change is stored too.
            val result = repository.changeAccountKeyCoinbase(
                accountId = accountId,
                jwtToken = jwtToken
            )
            statusHolder.addUserAccountStatus(accountId, result)
            return@submitWithResult result.getOrThrow()
        }
}
