/*
 * Base for models that own a coroutine scope. start() builds a supervisor scope on the given
 * dispatcher, optionally as a child of a caller's job, and subclasses launch work in it through
 * scope or the executor factories. Errors that escape coroutines in that scope reach errorHandler,
 * which logs them and replays them on uncaughtExceptions, and onPostStart collects that flow to
 * log them per model class. scope throws if read before start(), while scopeSafe returns null
 * instead.
 */
package com.lanvovia.stoic.core.domain.api.model

import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.core.logger.api.loge
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job

open class ReactiveModel(
    private val logger: StoicLogger,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * Null until start(). It stays set after its job is cancelled, which is what lets start() run
     * again.
     */
    private var _scope: CoroutineScope? = null

    /**
     * Keeps the last error for late collectors. tryEmit fails only when a collector lags past the
     * buffered slots.
     */
    internal val _uncaughtExceptions = MutableSharedFlow<Throwable>(replay = 1, extraBufferCapacity = 10)
    protected val uncaughtExceptions: Flow<Throwable> get() = _uncaughtExceptions

    protected val scope: CoroutineScope
        get() = checkNotNull(_scope) {
            "scope not available. Possible reason: start() was not called"
        }

    protected val scopeSafe: CoroutineScope? get() = _scope

    // Logs every uncaught error of the model scope and forwards it to uncaughtExceptions
    private val errorHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            loge(exception) { "Exception in ReactiveModel" }
            if (!_uncaughtExceptions.tryEmit(exception)) loge(exception) { "failed to emit an uncaught error" }
        }
    }

    fun start(parentScope: CoroutineScope? = null): Job {
        check(_scope == null || _scope?.isActive == false) { "model \"${this::class.simpleName}\" is already started" }
        val parentJob = parentScope?.coroutineContext?.job
        // SupervisorJob keeps one failed child from cancelling its siblings, and cancelling
        // parentScope's job cancels this scope too.
        _scope = CoroutineScope(SupervisorJob(parentJob) + errorHandler + dispatcher)
        onPostStart()
        return _scope!!.coroutineContext[Job] ?: error("no job in model scope")
    }

    /**
     * Overrides should call super, or uncaught errors stop being logged under the model's class
     * name.
     */
    protected open fun onPostStart() {
        uncaughtExceptions.onEach { loge(it) { "uncaught error in ${this::class.simpleName}" } }.launchIn(scope)
    }

    protected fun executor(variant: TaskExecutorVariant = TaskExecutorVariant.Single): TaskExecutor<Unit> =
        when (variant) {
            TaskExecutorVariant.Single -> SingleTaskExecutor<Unit>(scope = scope, logger = logger)
        }

    protected fun <T> executorWithResult(variant: TaskExecutorVariant = TaskExecutorVariant.Single): TaskExecutor<T> =
        when (variant) {
            TaskExecutorVariant.Single -> SingleTaskExecutor(scope = scope, logger = logger)
        }

    enum class TaskExecutorVariant {
        Single,
    }
}
