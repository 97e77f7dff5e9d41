/*
 * Serializable body for a deposit invoice, carrying only the currency.
 */
package com.lanvovia.stoic.feature.payment.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class CreateDepositInvoiceRequest(
    val currency: String,
)
