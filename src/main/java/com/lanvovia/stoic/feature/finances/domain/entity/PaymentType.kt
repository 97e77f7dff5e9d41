/*
 * Payment kinds with numeric codes 0 to 2, while Unknown uses a distinct code.
 */
package com.lanvovia.stoic.feature.finances.domain.entity

enum class PaymentType(val type: Long) {
    Yearly(0),
    Deposit(1),
    Monthly(2),
    Unknown(Long.MIN_VALUE)
}
