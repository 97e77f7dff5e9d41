/*
 * Domain model of a finances summary, carrying only a Money balance.
 */
package com.lanvovia.stoic.feature.finances.domain.entity

import com.lanvovia.stoic.core.domain.api.entity.money.Money

data class SummaryEntity(val balance: Money)
