/*
 * Sealed result that is either Success with a value or Error with an error value and message, and
 * only Error is an ErrorMarker.
 */
package com.lanvovia.stoic_android.logic

sealed class GenericStoreResult<out T, out U> : ErrorAwareResult {
    data class Success<out T : Any>(val value: T) : GenericStoreResult<T, Nothing>()
    data class Error<out U : Any>(val error: U, override val message: String?) : GenericStoreResult<Nothing, U>(),
        ErrorMarker
}
