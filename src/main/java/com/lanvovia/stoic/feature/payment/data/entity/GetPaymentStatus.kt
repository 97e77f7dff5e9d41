/*
 * Decoded payment status; with no @SerialName, the JSON key is literally is_paid.
 */
package com.lanvovia.stoic.feature.payment.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class GetPaymentStatus(
    val is_paid: Boolean
)
