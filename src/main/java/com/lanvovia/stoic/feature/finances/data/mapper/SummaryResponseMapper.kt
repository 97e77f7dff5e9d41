/*
 * Maps the summary payload's balance into a domain SummaryEntity.
 */
package com.lanvovia.stoic.feature.finances.data.mapper

import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.finances.data.entity.SummaryResponse
import com.lanvovia.stoic.feature.finances.domain.entity.SummaryEntity

/**
 * Only the numeric value is kept, and the currency is always set to USD.
 */
internal fun SummaryResponse.toDomainModel() = SummaryEntity(
    balance = Money(value = this.balance.value, currency = Currency.USD)
)
