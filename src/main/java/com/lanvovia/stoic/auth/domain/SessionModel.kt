/*
 * Refreshes the auth session through SessionRepository on a task executor and publishes each
 * outcome on refreshTaskFlow. refresh reads the stored refresh token and exchanges it for new
 * tokens. It then restarts the session with those tokens without refetching the user. Any
 * exception along the way becomes a Failure result instead of leaving the task.
 */
package com.lanvovia.stoic.auth.domain

import com.lanvovia.stoic.core.domain.api.model.ReactiveModel
import com.lanvovia.stoic.core.domain.api.model.Task
import com.lanvovia.stoic.core.domain.api.model.TaskExecutor
import com.lanvovia.stoic.core.domain.api.model.TaskFlow
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.github.michaelbull.result.getOrThrow

class SessionModel(
    logger: StoicLogger,
    private val sessionRepository: SessionRepository
): ReactiveModel(logger) {

    init {
        start()
    }

    sealed class RefreshResult {
        data object Success: RefreshResult()
        data class Failure(val e: Exception): RefreshResult()
    }

    private val refreshExecutor: TaskExecutor<RefreshResult> = executorWithResult<RefreshResult>()
    val refreshTaskFlow: TaskFlow<RefreshResult> = refreshExecutor.taskFlow

    fun refresh(): Task<RefreshResult> {
        return refreshExecutor.submitWithResult {
            try {
                val refreshToken =
                    checkNotNull(sessionRepository.getCurrentRefresh()) { "can't refresh - refresh token is null" }
                // getOrThrow turns an AppError into an exception, so the catch below reports it as
                // a Failure result.
                sessionRepository.refresh(refreshToken).getOrThrow().let {
                    sessionRepository.start(it, fetchUser = false)
                    RefreshResult.Success
                }
            } catch (e: Exception) {
                RefreshResult.Failure(e)
            }
        }
    }

}
