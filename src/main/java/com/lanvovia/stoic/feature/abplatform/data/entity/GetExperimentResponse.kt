/*
 * Serializable experiment id and variation; both fields are required, non-null strings.
 */
package com.lanvovia.stoic.feature.abplatform.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class GetExperimentResponse (
    val id: String,
    val variation: String
)
