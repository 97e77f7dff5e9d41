// Stand-in for kotlin-result-coroutines 1.x (not served): the suspending binding block, in which
// bind() returns an Ok's value or ends the block with the Err.
package com.github.michaelbull.result.coroutines.binding

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

suspend fun <V, E> binding(block: suspend SuspendableResultBinding<E>.() -> V): Result<V, E> {
    val receiver = SuspendableResultBinding<E>()
    return try {
        Ok(receiver.block())
    } catch (ex: BindException) {
        if (ex.owner !== receiver) throw ex
        @Suppress("UNCHECKED_CAST")
        Err(ex.error as E)
    }
}

class SuspendableResultBinding<E> internal constructor() {
    fun <V> Result<V, E>.bind(): V = when (this) {
        is Ok -> value
        is Err -> throw BindException(this@SuspendableResultBinding, error)
    }
}

internal class BindException(val owner: Any, val error: Any?) : RuntimeException(null, null, false, false)
