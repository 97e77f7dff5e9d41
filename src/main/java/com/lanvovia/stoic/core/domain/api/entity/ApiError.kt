/*
 * Throwable carrying only a string code; because it is a data class, equality compares that code.
 */
package com.lanvovia.stoic.core.domain.api.entity

data class ApiError(
    val code: String,
) : Throwable()
