package com.lanvovia.stoic.core.domain.api.entity

/**
 * Represents a business-logic error.
 */
abstract class AppError(message: String, cause: Throwable?) : RuntimeException(message, cause)
