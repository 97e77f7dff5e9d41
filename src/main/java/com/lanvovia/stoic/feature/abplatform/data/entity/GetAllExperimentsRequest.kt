/*
 * Serializable payload carrying a device id and a user id for requesting all experiments.
 */
package com.lanvovia.stoic.feature.abplatform.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class GetAllExperimentsRequest(
    val device_id: String,
    val user_id: String
)
