/*
 * Serializable wire form of one informer, with type and level kept as plain strings.
 */
package com.lanvovia.stoic.feature.informers.domain

import kotlinx.serialization.Serializable

/**
 * Metadata defaults to an empty map, so decoding still works when a payload leaves that field out.
 */
@Serializable
data class InformerResponse(
    val header: String,
    val body: String,
    val weight: Int,
    val type: String,
    val level: String,
    val metadata: Map<String, String> = emptyMap(),
)
