/*
 * Payment providers a payment can come from, with Unknown as a fallback.
 */
package com.lanvovia.stoic.feature.finances.domain.entity

enum class PaymentSource {
    BinancePay,
    Crypto,
    Paddle,
    Stripe,
    Cryptochill,
    Unknown
}
