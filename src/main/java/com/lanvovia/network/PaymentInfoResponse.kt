/*
 * Models a decoded payment-info payload; snake_case JSON keys are mapped onto camelCase
 * properties.
 */
package com.lanvovia.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentInfoResponse(
    val address: String?,
    @SerialName("payment_amount") val paymentAmount: String?,
    val currency: String?,
    @SerialName("is_paid") val isPaid: Boolean = false
)
