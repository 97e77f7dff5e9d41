/*
 * Serializable payload with two lists, informers and banners, both of InformerResponse items.
 */
package com.lanvovia.stoic.feature.informers.domain

import kotlinx.serialization.Serializable

@Serializable
data class InformersResponse(
        val informers: List<InformerResponse>,
        val banners: List<InformerResponse>
)
