package com.lanvovia.helpers

import com.lanvovia.stoic.core.logger.api.loge
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.Pair
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

/**
 * Created on first access and never cancelled here.
 */
val GlobalMainScope: CoroutineScope by lazy { StoicMainScope("GlobalMainScope") }

fun CoroutineScope.launchSingle(
    coroutineName: String,
    replace: Boolean = false,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    var existingJob = getJobByName(coroutineName)
    if (existingJob != null) {
        if (replace) {
            // cancel() does not wait, so the old job remains a child until it finishes and briefly
            // runs alongside the new one.
            existingJob.cancel()
            return launch(CoroutineName(coroutineName) + context, start, block)
        } else {
            return existingJob
        }
    }
    return launch(CoroutineName(coroutineName) + context, start, block)
}

fun <T> CoroutineScope.asyncSingle(
    coroutineName: String,
    replace: Boolean = false,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    // A same-named job started with launch is not a Deferred, so the cast yields null and a second
    // coroutine with that name is started.
    var existingJob = getJobByName(coroutineName) as? Deferred<T>
    if (existingJob != null) {
        if (replace) {
            existingJob.cancel()
            return async(CoroutineName(coroutineName) + context, start, block)
        } else {
            return existingJob
        }
    }
    return async(CoroutineName(coroutineName) + context, start, block)
}

fun CoroutineScope.cancelJobByName(
    coroutineName: String
){
    getJobByName(coroutineName)?.cancel()
}

fun CoroutineScope.hasJobWithName(
    coroutineName: String
): Boolean {
    return getJobByName(coroutineName) != null
}

// Looks up a child job of this scope whose context carries the given CoroutineName.
fun CoroutineScope.getJobByName(
    coroutineName: String
): Job? {
    // Only direct children started by launch or async match, and the first match wins. A scope
    // without a Job yields null.
    return coroutineContext[Job]?.children?.firstOrNull {
        (it as? AbstractCoroutine<*>)?.coroutineContext?.get(CoroutineName)?.name == coroutineName
    }
}

suspend fun Job.getName(): String? {
    return coroutineContext[CoroutineName]?.name
}

fun CoroutineHandler(tag: String? = null): CoroutineExceptionHandler {
    return object : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // The tag becomes the wrapper's message, and a null tag gives a null message.
            loge(RuntimeException(tag, exception))
        }
    }
}

private fun generateTag(): String {
    return RuntimeException().stackTraceToString()
}

/**
 * Main.immediate runs the coroutine in place, without redispatch, when already on the main thread.
 */
fun StoicMainScope(tag: String? = null) = StoicCoroutineScope(Dispatchers.Main.immediate, tag)

fun asyncUI(scope: CoroutineScope = GlobalMainScope, body: suspend () -> Unit) = scope.launch{body()}

/**
 * SupervisorJob keeps one child's failure from cancelling its siblings, and the handler logs the
 * uncaught exceptions of launched children.
 */
fun StoicCoroutineScope(
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    tag: String? = null
) = CoroutineScope(SupervisorJob() + dispatcher + CoroutineHandler(tag))

inline fun Loggable.StoicCoroutineScope(dispatcher: CoroutineDispatcher = Dispatchers.Default,
    tag: String? = logTag) = CoroutineScope(SupervisorJob() + dispatcher + CoroutineHandler(tag))

@JvmName("flowCombine")
fun <T1, T2> Flow<T1>.combineToPair(flow: Flow<T2>): Flow<Pair<T1, T2>> {
    // Emits nothing until both flows have emitted, then emits on each new value from either.
    return combine(flow) { first, second -> first to second }
}

fun <T1, T2> combineToPair(flow: Flow<T1>, flow2: Flow<T2>): Flow<Pair<T1, T2>> {
    return flow.combine(flow2) { first, second -> first to second }
}

// Emits every value paired with the one emitted before it.
fun <T> Flow<T>.withPrev(): Flow<Pair<T?, T>> {
    return flow {
        // The first pair always has null as its previous value.
        var last: T? = null
        coroutineScope {
            this@withPrev.collect {
                val prev = last
                last = it
                emit(prev to it)
            }
        }
    }
}

fun <T> Flow<T>.withPrev(oldDefault: T?): Flow<Pair<T?, T?>> {
    return flow {
        // The first pair uses oldDefault as its previous value.
        var last: T? = oldDefault
        coroutineScope {
            this@withPrev.collect {
                val prev = last
                last = it
                emit(prev to it)
            }
        }
    }
}
