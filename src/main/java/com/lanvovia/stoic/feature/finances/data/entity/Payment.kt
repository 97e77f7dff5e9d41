/*
 * Describes one payment decoded with kotlinx.serialization, carrying amount and balance as
 * MoneyResponse values and its category as a PaymentTypeResponse; snake_case property names double
 * as JSON keys.
 */
package com.lanvovia.stoic.feature.finances.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class Payment(
    val id: Long,
    val amount: MoneyResponse,
    val balance: MoneyResponse,
    val type: PaymentTypeResponse,
    val payment_dt: String?,
    val source: String?,
    val status: String,
    val created_at: String,
    val updated_at: String
)
