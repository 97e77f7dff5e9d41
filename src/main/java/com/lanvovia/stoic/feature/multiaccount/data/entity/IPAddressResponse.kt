/*
 * Serializable payload holding a list of addresses plus one separate formatted text field.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class IPAddressResponse(
    val addresses: List<String>,
    val formatted_addresses: String
)
