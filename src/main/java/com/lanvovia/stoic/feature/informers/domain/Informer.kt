/*
 * Domain model of one informer, with its type and level as enum values rather than the plain
 * strings InformerResponse carries.
 */
package com.lanvovia.stoic.feature.informers.domain

data class Informer(
    val header: String,
    val body: String,
    val weight: Int,
    val type: InformerType,
    val level: InformerLevel,
    val metadata: Map<String, String>,
)
