/*
 * Lets Unit executors take a task without naming submitWithResult.
 */
@file:JvmName("TaskExecutorKt")

package com.lanvovia.stoic.core.domain.api.model

fun TaskExecutor<Unit>.submit(task: suspend () -> Unit): Task<Unit> {
    return submitWithResult(task)
}
