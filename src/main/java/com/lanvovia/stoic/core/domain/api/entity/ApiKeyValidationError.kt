/*
 * AppError with a required cause plus a list of Error entries, each of whose code, title and
 * message may be null.
 */
package com.lanvovia.stoic.core.domain.api.entity

class ApiKeyValidationError(
    message: String,
    cause: Throwable,
    val errors: List<Error>
) : AppError(message = message, cause = cause) {

    data class Error(
        val code: String?,
        val title: String?,
        val message: String?,
    )

}
