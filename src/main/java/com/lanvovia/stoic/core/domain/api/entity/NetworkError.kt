/*
 * Sealed hierarchy of network failures, all extending AppError so callers can branch over them
 * with an exhaustive when. InternalServerError carries a numeric code. ConnectivityError covers
 * transport failures, each with a fixed message. ServerError carries a string status code, a
 * message and an optional title, and AuthError groups the authentication outcomes beneath it. The
 * message handed to AppError is _message for InternalServerError, the fixed text for connectivity
 * errors and statusMessage for server errors.
 */
package com.lanvovia.stoic.core.domain.api.entity

sealed class NetworkError(message: String, cause: Throwable?): AppError(message, cause) {
    data class InternalServerError(
        val code: Int,
        val _message: String,
        val causeException: Throwable?
    ): NetworkError(_message, causeException)

    /**
     * Each subclass requires a non-null cause and supplies its own fixed message instead of taking
     * one.
     */
    sealed class ConnectivityError(message: String, cause: Throwable?): NetworkError(message, cause) {
        class NoConnection(cause: Throwable): ConnectivityError("failed to connect to server", cause)
        class SSLError(cause: Throwable): ConnectivityError("ssl error", cause)
        class TimedOut(cause: Throwable): ConnectivityError("connection timed out", cause)
    }

    sealed class ServerError(
        val statusCode: String,
        val statusMessage: String,
        val statusTitle: String?,
        val causeException: Throwable?
    ): NetworkError(statusMessage, causeException) {
        /**
         * All five outcomes share one constructor shape and add no fields, so only the runtime
         * type tells them apart.
         */
        sealed class AuthError(
            statusCode: String,
            statusMessage: String,
            statusTitle: String?,
            causeException: Throwable?
        ): ServerError(statusCode, statusMessage, statusTitle, causeException) {
            class AccessTokenExpired(
                statusCode: String,
                statusMessage: String,
                statusTitle: String?,
                causeException: Throwable?
            ): AuthError(statusCode, statusMessage, statusTitle, causeException)

            class InvalidOtpCode(
                statusCode: String,
                statusMessage: String,
                statusTitle: String?,
                causeException: Throwable?
            ): AuthError(statusCode, statusMessage, statusTitle, causeException)

            class RefreshTokenExpired(
                statusCode: String,
                statusMessage: String,
                statusTitle: String?,
                causeException: Throwable?
            ): AuthError(statusCode, statusMessage, statusTitle, causeException)

            class Forbidden(
                statusCode: String,
                statusMessage: String,
                statusTitle: String?,
                causeException: Throwable?
            ): AuthError(statusCode, statusMessage, statusTitle, causeException)

            class Unauthorized(
                statusCode: String,
                statusMessage: String,
                statusTitle: String?,
                causeException: Throwable?
            ): AuthError(statusCode, statusMessage, statusTitle, causeException)
        }
    }
}
