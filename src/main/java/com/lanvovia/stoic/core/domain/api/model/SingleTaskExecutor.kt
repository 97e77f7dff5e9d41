/*
 * Runs at most one submitted suspend task at a time in the given scope and reports its progress on
 * taskFlow: Running when it starts, Success or Failure as results, and Idle when it ends. A submit
 * made while another task runs launches nothing, and its Task awaits null and cancels nothing.
 */
package com.lanvovia.stoic.core.domain.api.model

import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.core.logger.api.loge
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class SingleTaskExecutor<T>(
    private val scope: CoroutineScope,
    private val logger: StoicLogger,
) : TaskExecutor<T> {
    private val _taskFlow = TaskFlowImpl<T>()
    override val taskFlow: TaskFlow<T>
        get() = _taskFlow
    /**
     * Set by the first submit that finds it false. getAndSet makes that check and claim one atomic
     * step across threads.
     */
    private val isRunning = AtomicBoolean(false)

    override fun submitWithResult(task: suspend () -> T): Task<T> {
        return object : Task<T> {
            private var job: CompletableDeferred<T>? = null

            init {
                // A new task is only launched when no other task is running
                if (!isRunning.getAndSet(true)) {
                    // Lazy start ensures job is assigned before the body can reach job?.complete.
                    val launchedJob = scope.launch(start = CoroutineStart.LAZY) {
                        _taskFlow.emitState(TaskState.Running)
                        val result = task()
                        _taskFlow.emitResult(TaskResult.Success(result))
                        job?.complete(result)
                    }

                    // Runs on success, failure or cancellation, so Idle is emitted and isRunning
                    // cleared on every path.
                    launchedJob.invokeOnCompletion { cause: Throwable? ->
                        _taskFlow.emitState(TaskState.Idle)
                        // Cancellation emits no result, so result keeps its previous value.
                        when (cause) {
                            null -> Unit
                            is CancellationException -> {
                                // cancellation is not reported as a failure
                            }
                            else -> {
                                loge(cause)
                                _taskFlow.emitResult(TaskResult.Failure(cause))
                                job?.completeExceptionally(cause)
                            }
                        }
                        isRunning.set(false)
                    }

                    job = CompletableDeferred()

                    launchedJob.start()
                }
            }

            override fun cancel() {
                job?.cancel()
            }

            override suspend fun await(): T? {
                return job?.await()
            }
        }
    }
}
