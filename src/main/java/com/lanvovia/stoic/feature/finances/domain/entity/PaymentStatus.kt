/*
 * Settlement states of a payment, with Unknown as a catch-all.
 */
package com.lanvovia.stoic.feature.finances.domain.entity

enum class PaymentStatus {
    Pending,
    Paid,
    Unpaid,
    Unknown
}
