/*
 * Holds the decoded list of experiments, each pairing an id with its assigned variation.
 */
package com.lanvovia.stoic.feature.abplatform.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class SetUserAttributesResponse(
    val experiments: List<Experiment>
) {
    @Serializable
    data class Experiment(
        val id: String,
        val variation: String
    )
}
