/*
 * Serializable API error body where detail is required, and code and errors fall back to null when
 * missing.
 */
package com.lanvovia.stoic.core.data.impl.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorNM(
    val detail: String,
    val code: String? = null,
    val errors: List<InternalError>? = null
)
