/*
 * Outcome of a task: a value, an error, or None before any result.
 */
package com.lanvovia.stoic.core.domain.api.model

sealed class TaskResult<out T> {
    data class Success<T>(val value: T) : TaskResult<T>()
    data class Failure(val error:Throwable) : TaskResult<Nothing>()
    object None : TaskResult<Nothing>()
}
