/*
 * Exposes the user to callers through the repository. Fetches run as tasks on one executor whose
 * task flow reports them, and user updates are read from the repository's stream.
 */
package com.lanvovia.stoic.feature.user.domain

import com.lanvovia.stoic.core.domain.api.model.ReactiveModel
import com.lanvovia.stoic.core.domain.api.model.Task
import com.lanvovia.stoic.core.domain.api.model.TaskExecutor
import com.lanvovia.stoic.core.domain.api.model.TaskFlow
import com.lanvovia.stoic.core.domain.api.model.submit
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.feature.user.domain.entity.User
import com.github.michaelbull.result.getOrThrow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class UserModel(
  logger: StoicLogger,
  private val userRepository: UserRepository
) : ReactiveModel(logger) {

  /**
   * Kotlin runs initializers in declaration order, so start() runs before the executor and task
   * flow below are assigned.
   */
  init {
    start()
  }

  private val fetchTaskExecutor: TaskExecutor<Unit> = executor()

  val fetchTaskFlow: TaskFlow<Unit> = fetchTaskExecutor.taskFlow

  /**
   * Each access builds a new flow from the repository and skips null values.
   */
  val userChanges: Flow<User>
    get() = userRepository.getUser().filterNotNull()

  fun fetch(skipCache: Boolean = false): Task<Unit> = fetchTaskExecutor.submit {
    // getOrThrow unwraps the User, and an AppError is thrown so the task ends failed.
    userRepository.fetch(skipCache).getOrThrow()
  }
}
