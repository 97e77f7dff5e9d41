/*
 * Returns for a period label, with an optional balance, an optional profitability and dated
 * history entries.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

import com.lanvovia.stoic.core.domain.api.entity.money.Money

data class ReturnsEntity(
    val period : String,
    val balance : Money?,
    val profitability : Double?,
    val history : List<ReturnsHistoryEntity>
)
