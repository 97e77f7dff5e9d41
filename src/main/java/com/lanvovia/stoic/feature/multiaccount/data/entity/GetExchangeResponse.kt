/*
 * Describes one exchange decoded from JSON, including whether it is available.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding throws if any key is missing.
 */
@Serializable
data class GetExchangeResponse(
    val id: Long,
    val name: String,
    val description: String,
    @SerialName("is_available")
    val isAvailable: Boolean
)
