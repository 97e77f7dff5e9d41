/*
 * Runs a suspend block that returns a Result in a new coroutine and reports its progress to the
 * given flow: Loading first, then Success or Error, and finally NotLoaded.
 */
@file:JvmName("ActionStateKt")

package com.lanvovia.stoic.core.misc

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * One value shared by every call to action, whichever flow it was given; it holds the last state
 * emitted.
 */
@Volatile
private var actionState: ActionState = ActionState.NotLoaded

private suspend fun MutableSharedFlow<ActionState>.emitActionState(value: ActionState) {
    actionState = value
    emit(value)
}

/**
 * Will manipulate [ActionState] emitting [ActionState.Loading] in the beginning and either [ActionState.Success] or [ActionState.Error]
 */
fun CoroutineScope.action(state: MutableSharedFlow<ActionState>, block: suspend () -> Result<*, Exception>) {
    // Skips the call entirely while any action is Loading.
    if (actionState is ActionState.Loading) return
    launch {
        try {
            state.emitActionState(ActionState.Loading)
            block().also {
                it.onSuccess {
                    state.emitActionState(ActionState.Success)
                }.onFailure {
                    state.emitActionState(ActionState.Error(it))
                }
            }
        } catch (err: Exception) {
            state.emitActionState(ActionState.Error(err))
        } finally {
            // Runs after success, failure and thrown exceptions alike, so each outcome is followed
            // at once by NotLoaded.
            state.emitActionState(ActionState.NotLoaded)
        }
    }
}
