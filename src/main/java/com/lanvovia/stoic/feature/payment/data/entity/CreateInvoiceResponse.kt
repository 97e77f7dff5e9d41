/*
 * Invoice reply decoded by kotlinx.serialization: an address plus its Money.
 */
package com.lanvovia.stoic.feature.payment.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class CreateInvoiceResponse(
    val address: String,
    val money: Money
) {

    @Serializable
    data class Money(
        val amount: Double,
        val currency: String
    )
}
