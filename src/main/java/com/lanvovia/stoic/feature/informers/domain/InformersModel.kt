/*
 * Runs informer fetches for several accounts as one task on a ReactiveModel executor and exposes
 * that executor's task flow, while the fetched data lands in the repository's shared state instead
 * of being returned.
 */
package com.lanvovia.stoic.feature.informers.domain

import com.lanvovia.stoic.core.domain.api.model.ReactiveModel
import com.lanvovia.stoic.core.domain.api.model.Task
import com.lanvovia.stoic.core.domain.api.model.submit
import com.lanvovia.stoic.core.logger.api.StoicLogger

class InformersModel(
  logger: StoicLogger,
  private val informersRepository: InformersRepository
): ReactiveModel(logger) {

  init {
    start()
  }

  private val fetchInformersOfAccountsExecutor = executor()
  val fetchInformersOfAccountsTaskFlow = fetchInformersOfAccountsExecutor.taskFlow

  /**
   * Accounts are fetched one after another and each Result is discarded, so an Err for one account
   * does not stop the rest, and an empty list completes with no fetch.
   */
  fun fetchInformersOfAllAccounts(skipCache: Boolean, accountsId: List<String>): Task<Unit> = fetchInformersOfAccountsExecutor.submit {
    accountsId.forEach {
      informersRepository.getInformers(it, skipCache)
    }
  }
}
