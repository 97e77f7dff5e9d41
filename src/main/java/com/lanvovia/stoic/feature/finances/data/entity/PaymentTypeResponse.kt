/*
 * Serializable payment category that pairs a numeric type code with a name.
 */
package com.lanvovia.stoic.feature.finances.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class PaymentTypeResponse(
    val type: Long,
    val name: String
)
