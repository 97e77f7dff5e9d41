/*
 * Plain AppError subtype carrying a message and an optional cause.
 */
package com.lanvovia.stoic.core.domain.api.entity

class UnknownError(message: String, cause: Throwable?): AppError(message, cause)
