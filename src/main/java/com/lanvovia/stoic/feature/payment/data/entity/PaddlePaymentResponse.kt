/*
 * Serializable response with a url; payment_amount becomes null when the input omits it.
 */
package com.lanvovia.stoic.feature.payment.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class PaddlePaymentResponse(
    val url: String,
    val payment_amount: String? = null
)
