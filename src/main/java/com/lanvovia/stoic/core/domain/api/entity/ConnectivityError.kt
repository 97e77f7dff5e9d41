/*
 * Sealed set of connectivity failure kinds that does not extend AppError, so a when over it can be
 * exhaustive.
 */
package com.lanvovia.stoic.core.domain.api.entity

sealed class ConnectivityError : Throwable() {
    abstract override val cause: Throwable?

    data class NoConnection(override val cause: Throwable?) : ConnectivityError()
    data class SSLError(override val cause: Throwable?) : ConnectivityError()
    /**
     * Only this case requires a non-null cause.
     */
    data class TimeOut(override val cause: Throwable) : ConnectivityError()
}
