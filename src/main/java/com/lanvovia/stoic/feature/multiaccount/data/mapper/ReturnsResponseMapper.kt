/*
 * Converts a returns response and its history points into domain entities. Balances are wrapped as
 * Money, and profitability text is read as a nullable Double.
 */
package com.lanvovia.stoic.feature.multiaccount.data.mapper

import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.multiaccount.data.entity.ReturnsHistory
import com.lanvovia.stoic.feature.multiaccount.data.entity.ReturnsResponse
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ReturnsEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ReturnsHistoryEntity
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

fun ReturnsResponse.toDomainModel(): ReturnsEntity {
    val balance = this.balance?.let { Money(it, Currency.USD) }
    return ReturnsEntity(
        period = period,
        balance = balance,
        profitability = profitability?.toDoubleOrNull(),
        history = history.map { e -> e.toDomainModel(balance?.currency ?: Currency.USD) }
    )
}

fun ReturnsHistory.toDomainModel(
    currency: Currency,
) = ReturnsHistoryEntity(
    datetime = LocalDateTime.parse(datetime, DateTimeFormatter.ISO_LOCAL_DATE_TIME),
    value = value,
    balance = balance?.let { Money(it, currency) },
)
