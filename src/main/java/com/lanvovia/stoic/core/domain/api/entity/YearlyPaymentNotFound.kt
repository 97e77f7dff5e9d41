/*
 * AppError subtype carrying a message and a required, non-null cause.
 */
package com.lanvovia.stoic.core.domain.api.entity

class YearlyPaymentNotFound(message: String, cause: Throwable): AppError(message, cause)
