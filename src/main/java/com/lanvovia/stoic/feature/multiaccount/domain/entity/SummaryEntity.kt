/*
 * Account summary in Money, where returns and their percentage may be null but balance, deposits
 * and withdrawals may not.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

import com.lanvovia.stoic.core.domain.api.entity.money.Money

data class SummaryEntity(
    val balance: Money,
    val returns: Money?,
    val returnsPercent: Double?,
    val deposits: Money,
    val withdrawals: Money
)
