/*
 * Serializable request carrying an id and an optional success_url that defaults to null.
 */
package com.lanvovia.stoic.feature.payment.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class PaddlePaymentRequest(
    val id: Int,
    val success_url: String? = null
)
