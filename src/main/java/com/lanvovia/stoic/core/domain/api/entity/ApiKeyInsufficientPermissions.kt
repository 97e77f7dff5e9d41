/*
 * AppError subtype with a required cause; callers can tell it apart only by its type.
 */
package com.lanvovia.stoic.core.domain.api.entity

class ApiKeyInsufficientPermissions(message: String, cause: Throwable) :
    AppError(message = message, cause = cause)
