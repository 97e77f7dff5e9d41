/*
 * Turns repository calls about user accounts into tasks. Each operation has its own executor, and
 * its TaskFlow is exposed so callers can follow that operation separately. Account creation and
 * the account list return their values from the task, with getOrThrow turning repository errors
 * into task failures. Returns and API keys are only requested here, and these tasks do not return
 * that data.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

import com.lanvovia.stoic.core.domain.api.model.ReactiveModel
import com.lanvovia.stoic.core.domain.api.model.Task
import com.lanvovia.stoic.core.domain.api.model.TaskExecutor
import com.lanvovia.stoic.core.domain.api.model.submit
import com.lanvovia.stoic.core.domain.api.model.TaskFlow
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccount
import com.github.michaelbull.result.getOrThrow

import kotlinx.coroutines.flow.first

class MultiaccountModel(logger: StoicLogger, val accountRepository: MultiaccountRepository) :
    ReactiveModel(logger) {

    init {
        start()
    }

    private val createAccountExecutor: TaskExecutor<UserAccount> = executorWithResult()
    val createAccountExecutorFlow: TaskFlow<UserAccount> = createAccountExecutor.taskFlow

    private val fetchTaskExecutor: TaskExecutor<List<UserAccount>> = executorWithResult()
    val fetchAllAccountsTaskFlow: TaskFlow<List<UserAccount>> = fetchTaskExecutor.taskFlow

    /**
     * Executors built with executor() produce Unit tasks, unlike the executorWithResult ones
     * above, which carry a value.
     */
    private val fetcgReturnsAggregatedTaskExecutor: TaskExecutor<Unit> = executor()
    val fetchReturnsAggregatedTaskFlow: TaskFlow<Unit> = fetcgReturnsAggregatedTaskExecutor.taskFlow

    private val fetchApiKeysOfAccountsExecutor: TaskExecutor<Unit> = executor()
    val fetchApiKeysOfAccountsTaskFlow: TaskFlow<Unit> = fetchApiKeysOfAccountsExecutor.taskFlow

    private val fetchAllReturnsTaskExecutor: TaskExecutor<Unit> = executor()
    val fetchAllReturnsTaskFlow: TaskFlow<Unit> = fetchAllReturnsTaskExecutor.taskFlow

    fun createAccount(strategyId: Long, exchangeId: Long, isPartial: Boolean): Task<UserAccount> =
        createAccountExecutor.submitWithResult {
            accountRepository.createAccount(strategyId, exchangeId, isPartial).getOrThrow()
        }

    fun fetchAllAccounts(skipCache: Boolean = false): Task<List<UserAccount>> = fetchTaskExecutor.submitWithResult {
        accountRepository.fetchAll(skipCache).getOrThrow()
    }

    /**
     * The repository result is discarded, so the task only signals that the request finished.
     */
    fun fetchReturnsAggregated(skipCache: Boolean, type: GetReturnsPeriodType): Task<Unit> =
        fetcgReturnsAggregatedTaskExecutor.submit {
            accountRepository.fetchReturnsAggreg(type, skipCache)
        }

    fun fetchApiKeysOfAllAccounts(skipCache: Boolean, accountsId: List<String>): Task<Unit> =
        fetchApiKeysOfAccountsExecutor.submit {
            // Fetches run one after another in list order, and an empty list completes at once
            // without any repository call.
            accountsId.forEach { accountId ->
                accountRepository.fetchApiKey(accountId, skipCache)
            }
        }

    fun fetchReturnsOfAllAccounts(skipCache: Boolean, type: GetReturnsPeriodType): Task<Unit> =
        fetchAllReturnsTaskExecutor.submit {
            // first() takes one snapshot of the account flow and suspends until it emits, so
            // accounts that appear later are not fetched by this run.
            accountRepository.accounts.first().forEach { account ->
                accountRepository.fetchReturns(account.id, type, skipCache)
            }
        }
}
