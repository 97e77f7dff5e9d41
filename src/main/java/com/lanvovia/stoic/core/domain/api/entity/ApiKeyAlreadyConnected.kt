/*
 * AppError subtype that needs a message and a non-null cause, with no extra state.
 */
package com.lanvovia.stoic.core.domain.api.entity

class ApiKeyAlreadyConnected(message: String, cause: Throwable) :
    AppError(message = message, cause = cause)
