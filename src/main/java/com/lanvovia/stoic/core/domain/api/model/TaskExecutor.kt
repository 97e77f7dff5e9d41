/*
 * Accepts suspend tasks and exposes their state and results through taskFlow.
 */
package com.lanvovia.stoic.core.domain.api.model

interface TaskExecutor<T> {
    val taskFlow: TaskFlow<T>

    fun submitWithResult(task: suspend () -> T): Task<T>
}
