/*
 * Holds a crypto payment request: the address to pay, a Money amount and the currency as a plain
 * string.
 */
package com.lanvovia.stoic.feature.payment.domain.entity

import com.lanvovia.stoic.core.domain.api.entity.money.Money

data class CryptoPayInvoice(
        val address: String,
        val amount: Money,
        val currency: String
)
