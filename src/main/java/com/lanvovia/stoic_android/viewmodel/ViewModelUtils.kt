/*
 * Runs a suspend block while publishing Loading or Refreshing, then Loaded or Error, to a shared
 * flow. It also maps TaskState to those states. runWithProgress launches the block in a child
 * coroutine and waits on a CompletableDeferred. The caller resumes only once an outcome is
 * settled: a normal result; an ErrorMarker result once the user taps OK on the error alert, or at
 * once when the dialog is off; or an exception.
 */
package com.lanvovia.stoic_android.viewmodel

import com.lanvovia.helpers.ui.Alert
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.stoic.core.domain.api.model.TaskState
import com.lanvovia.stoic_android.logic.ErrorMarker
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun <T> runWithProgress(
    dataUpdater: MutableSharedFlow<DataState>,
    fromPullToRefresh: Boolean = false,
    showErrorDialog: Boolean = true,
    block: suspend () -> T
): T = coroutineScope {
    val deferred = CompletableDeferred<T>()

    suspend fun setState(state: DataState) {
        withContext(Dispatchers.Main.immediate) {
            // tryEmit never suspends. It returns false, ignored here, if the flow cannot take the
            // value.
            dataUpdater.tryEmit(state)
        }
    }

    fun runBlockWithProgress() {
        launch {
            try {
                setState(if (fromPullToRefresh) DataState.Refreshing else DataState.Loading)

                val result = block()

                if (result is ErrorMarker) {
                    setState(DataState.Error)

                    if (showErrorDialog) {
                        withContext(Dispatchers.Main.immediate) {
                            Alert.baseErrorAlert(
                                message = result.message,
                                refresh = {
                                    runBlockWithProgress()
                                },
                                okAction = {
                                    deferred.complete(result)
                                }
                            )
                        }
                    } else {
                        deferred.complete(result)
                    }
                } else {
                    setState(DataState.Loaded)

                    deferred.complete(result)
                }
            } catch (e: Exception) {
                setState(DataState.Error)
                // Makes the await below rethrow e to the caller.
                deferred.completeExceptionally(e)
            }
        }
    }

    runBlockWithProgress()

    return@coroutineScope deferred.await()
}

fun TaskState.toUiModel() = when (this) {
    TaskState.Idle -> DataState.Loaded
    TaskState.Running -> DataState.Loading
}
