/*
 * Maps a summary response to a SummaryEntity, marking every amount as US dollars.
 */
package com.lanvovia.stoic.feature.multiaccount.data.mapper

import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.multiaccount.data.entity.SummaryResponse
import com.lanvovia.stoic.feature.multiaccount.domain.entity.SummaryEntity

/**
 * Missing returns stay null; a percent string that does not parse, such as "n/a", also becomes
 * null.
 */
fun SummaryResponse.toDomainModel(): SummaryEntity {
    val USD = Currency.USD
    return SummaryEntity(
        Money(balance.value, USD),
        returns?.let { Money(it.value, USD) },
        returns_percent?.toDoubleOrNull(),
        Money(deposits.value, USD),
        Money(withdrawals.value, USD)
    )
}
