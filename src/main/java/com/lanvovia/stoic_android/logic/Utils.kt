/*
 * Converts network responses and Result values into GenericStoreResult, carrying the error value
 * and a message, and reruns suspending calls with capped exponential backoff. retryNetwork binds
 * retry to shouldRetry, so only HTTP 5xx server errors are attempted again. Any other response,
 * including a success, ends the loop at once.
 */
package com.lanvovia.stoic_android.logic

import com.lanvovia.network.getErrorMessage
import com.lanvovia.network.logIfNeeded
import com.lanvovia.stoic_android.logic.GenericStoreResult.Error
import com.lanvovia.stoic_android.logic.GenericStoreResult.Success
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.delay
import okhttp3.ResponseBody

fun <T : Any> NetworkResponse<T, ResponseBody>.toGenericResult(): GenericStoreResult<T, Throwable> {
    val res = when (this@toGenericResult) {
        is NetworkResponse.ServerError -> Error(this@toGenericResult.error, getErrorMessage())
        is NetworkResponse.NetworkError -> Error(this@toGenericResult.error, getErrorMessage())
        is NetworkResponse.UnknownError -> Error(this@toGenericResult.error, getErrorMessage())
        is NetworkResponse.Success -> Success(this@toGenericResult.body)
    }
    // Logging runs after the mapping for every response variant, success included.
    logIfNeeded()
    return res
}

/**
 * The message is the Throwable's message when the error is a Throwable with a non-null message,
 * otherwise the error's toString().
 */
fun <T : Any, E : Any> Result<T, E>.toGenericResult(): GenericStoreResult<T, E> =
    when (this@toGenericResult) {
        is Err -> Error(this@toGenericResult.error, (this@toGenericResult.error as? Throwable)?.message ?: this@toGenericResult.error.toString())
        is Ok -> Success(this@toGenericResult.value)
    }

/**
 * Client errors, network errors, unknown errors and null all return false, so none of them are
 * retried.
 */
fun shouldRetry(response: NetworkResponse<*, *>?) = response is NetworkResponse.ServerError && response.code >= 500

/**
 * times counts total attempts, so retryNetwork(10) calls block at most ten times.
 */
suspend fun <T : Any> retryNetwork(
    times: Int = Int.MAX_VALUE,
    initialDelay: Long = 100, // 0.1 second
    maxDelay: Long = 1000,    // 1 second
    factor: Double = 2.0,
    block: suspend () -> NetworkResponse<T, ResponseBody>
) = (retry(times, initialDelay, maxDelay, factor, ::shouldRetry, block))

/**
 * Runs [block] with exponential backoff while [retryIf] holds for its result.
 * A thrown exception is treated as a null result.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> retry(
    iterations: Int = Int.MAX_VALUE,
    period: Long = 100, // 0.1 second
    exponentialBackoffBound: Long = 1000,    // 1 second
    factor: Double = 2.0,
    retryIf: (T?) -> Boolean = { false },
    block: suspend () -> T
): T {
    var currentDelay = period
    // The loop makes iterations - 1 attempts; the final one runs outside it, so its exception
    // propagates. With iterations <= 1 only that final attempt runs.
    repeat(iterations - 1) {
        val res = try {
            block()
        } catch (e: Exception) {
            null
        }
        if (retryIf(res).not()) return@retry res as T
        delay(currentDelay)
        // With the defaults the waits run 100, 200, 400, 800, 1000, 1000 ms, because the bound
        // caps each doubled value.
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(exponentialBackoffBound)
    }
    return block() // last attempt
}
