/*
 * Holds a payment type number and name; both keys must be present when decoding.
 */
package com.lanvovia.stoic.feature.payment.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class PaymentTypeResponse(
    val type: Long,
    val name: String
)
