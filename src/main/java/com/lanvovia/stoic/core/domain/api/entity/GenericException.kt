/*
 * Catch-all AppError whose cause defaults to null, so a message alone is enough to create it.
 */
package com.lanvovia.stoic.core.domain.api.entity

class GenericException(message: String, cause: Throwable? = null) :
    AppError(message = message, cause = cause)
