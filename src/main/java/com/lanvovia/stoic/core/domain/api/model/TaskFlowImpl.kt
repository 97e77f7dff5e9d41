/*
 * Holds an executor's state, starting Idle, and its latest result, seeded with None so new
 * collectors always get a value at once.
 */
package com.lanvovia.stoic.core.domain.api.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class TaskFlowImpl<T> : TaskFlow<T> {
    private val _state = MutableStateFlow<TaskState>(TaskState.Idle)
    private val _result = MutableSharedFlow<TaskResult<T>>(replay = 1, extraBufferCapacity = 3).also { result ->
        require(result.tryEmit(TaskResult.None)) {
            "Can't initialize TaskFlowImpl._results with initial value"
        }
    }

    override val state: Flow<TaskState>
        get() = _state
    override val result: Flow<TaskResult<T>>
        get() = _result

    fun emitState(state: TaskState) = require(_state.tryEmit(state)) { "State is not emitted to TaskFlowImpl. Unknown reason." }
    /**
     * With no collectors tryEmit always succeeds. It fails, and require throws
     * IllegalArgumentException, only when a collector lags past the replay and three extra slots.
     */
    fun emitResult(result: TaskResult<T>) = require(_result.tryEmit(result)) { "Result is not emitted to TaskFlowImpl. Unknown reason." }
}
