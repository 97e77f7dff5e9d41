/*
 * One dated history point that carries its value as text and an optional Money balance.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

import com.lanvovia.stoic.core.domain.api.entity.money.Money
import org.threeten.bp.LocalDateTime

data class ReturnsHistoryEntity(
    val datetime : LocalDateTime,
    val value : String,
    val balance : Money?
)
