package com.lanvovia.stoic.feature.payment.data.mapper

import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.payment.data.entity.CreateInvoiceResponse
import com.lanvovia.stoic.feature.payment.domain.entity.CryptoPayInvoice

/**
 * The currency name is kept twice: wrapped in a Currency for the amount, and as the raw string in
 * currency.
 */
internal fun CreateInvoiceResponse.toDomainModel(): CryptoPayInvoice =
    CryptoPayInvoice(
            address = address,
            amount = Money(money.amount, Currency(100, money.currency)),
            currency = money.currency
    )
