/*
 * Serializable error payload whose message, title and code are all optional and default to null.
 */
package com.lanvovia.stoic.core.data.impl.entity

import kotlinx.serialization.Serializable

@Serializable
data class InternalError(
    val message: String? = null,
    val title: String? = null,
    val code: String? = null,
)
