/*
 * One payment record, with Money amounts, enum-typed kind, source and status, and timestamps that
 * may be null.
 */
package com.lanvovia.stoic.feature.finances.domain.entity

import com.lanvovia.stoic.core.domain.api.entity.money.Money
import org.threeten.bp.LocalDateTime

data class PaymentEntity(
    val id: Long,
    val amount: Money,
    val balance: Money,
    val type: PaymentType,
    val paymentDate: LocalDateTime?,
    val source: PaymentSource?,
    val status: PaymentStatus,
    val createdAt: LocalDateTime?,
    val updatedAt: LocalDateTime?,
)
