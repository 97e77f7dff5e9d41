/*
 * Properties serialize under their Kotlin names, so deposit_intent stays snake_case.
 */
package com.lanvovia.stoic.feature.payment.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class CreateInvoiceRequest(
    val deposit_intent: Double,
    val currency: String,
    val id: Int
)
