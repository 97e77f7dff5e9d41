/*
 * Serializable payload requesting one experiment by id for a given device and user.
 */
package com.lanvovia.stoic.feature.abplatform.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class GetExperimentRequest(
    val id: String,
    val device_id: String,
    val user_id: String
)
