/*
 * Builds a demo entity from its response by parsing the since timestamp and mapping every history
 * item with US dollars as its currency.
 */
package com.lanvovia.stoic.feature.multiaccount.data.mapper

import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.feature.multiaccount.data.entity.GetDemoResponse
import com.lanvovia.stoic.feature.multiaccount.domain.entity.DemoEntity
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

fun GetDemoResponse.toDomainModel(): DemoEntity {
    val formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
    // Parsing runs inside runCatching, so any failure to read since as an ISO local date-time
    // leaves since null instead of throwing.
    val date = runCatching { LocalDateTime.parse(this.since, formatter) }.getOrNull()
    val maxDropdown = this.max_dropdown
    val profitability = this.profitability
    val historyEntity = history.map { item ->
        item.toDomainModel(Currency.USD)
    }
    return DemoEntity(
        since = date,
        maxDropdown = maxDropdown,
        profitability = profitability,
        history = historyEntity
    )
}
