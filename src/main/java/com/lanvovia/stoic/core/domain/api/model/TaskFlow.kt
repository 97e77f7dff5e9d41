/*
 * Read-only view of an executor's running state and latest task result.
 */
package com.lanvovia.stoic.core.domain.api.model

import kotlinx.coroutines.flow.Flow

interface TaskFlow<T> {
    val state: Flow<TaskState>
    val result: Flow<TaskResult<T>>
}
