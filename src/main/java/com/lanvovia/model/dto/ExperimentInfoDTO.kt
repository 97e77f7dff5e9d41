/*
 * Serializable record for one experiment entry; the root_id and is_enabled keys map to camel-case
 * properties.
 */
package com.lanvovia.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExperimentInfoDTO(
        val title: String,
        val id: String,
        @SerialName("root_id")
        val rootId: String,
        @SerialName("is_enabled")
        val isEnabled: Boolean
)
