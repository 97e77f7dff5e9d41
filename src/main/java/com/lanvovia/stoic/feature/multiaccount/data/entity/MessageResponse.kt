/*
 * Serializable payload whose msg is nullable, so a null message decodes without error.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    val msg: String?
)
