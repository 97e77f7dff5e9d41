/*
 * Runs a suspend loader in the receiver scope and mirrors its progress into a mutable LoadState
 * property, which callers read for the outcome. The property moves to Loading, or to Refreshing
 * when Content already exists, then ends in Content or Error.
 */
package com.lanvovia.stoic.core.misc

import com.lanvovia.stoic.core.logger.api.loge
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Returns null and launches nothing while the property is Loading or Refreshing, so a second call
 * during a load is ignored; otherwise returns the launched Job.
 */
fun <T : Any> CoroutineScope.load(state: KMutableProperty0<LoadState<T>>, block: suspend () -> Result<T, Exception>): Job? {
    val loadState = state.get()
    return if (loadState is LoadState.Loading || loadState is LoadState.Refreshing) {
        null
    } else {
        launch {
            try {
                // Keep showing existing content while new data is loaded
                when (loadState) {
                    is LoadState.Content<T> -> {
                        state.set(LoadState.Refreshing(loadState.data))
                    }
                    else -> state.set(LoadState.Loading)
                }
                val res = block()
                when (res) {
                    is Ok -> {
                        state.set(LoadState.Content(res.value))
                    }
                    is Err -> {
                        state.set(LoadState.Error(res.error))
                    }
                }
            } catch (e: Exception) {
                // A thrown exception is logged and then stored as Error, the same end state as an
                // Err result.
                loge(e, "LoadState")
                state.set(LoadState.Error(e))
            }
        }
    }
}

/**
 * Only Content yields data; Refreshing also holds data but gives null here.
 */
fun <T : Any> LoadState<T>.getDataOrNull() = (this as? LoadState.Content)?.data
