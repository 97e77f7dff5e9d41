/*
 * Carries a payment status decoded by kotlinx.serialization.
 */
package com.lanvovia.stoic.feature.payment.data.entity

import kotlinx.serialization.Serializable

/**
 * Absent keys decode to null, or to false for is_paid.
 */
@Serializable
data class PaddlePaymentStatusResponse(
    val address: String? = null,
    val payment_amount: Double? = null,
    val currency: String? = null,
    val is_paid: Boolean = false,
)
