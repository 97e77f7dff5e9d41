/*
 * Holds a payment page url with an optional amount, kept as text rather than Money.
 */
package com.lanvovia.stoic.feature.payment.domain.entity

data class PaddlePayInvoice(
    val url: String,
    val paymentAmount: String?
)
