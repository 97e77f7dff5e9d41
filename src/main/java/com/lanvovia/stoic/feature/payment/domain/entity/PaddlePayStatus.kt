/*
 * Models a payment's state where only Paid carries data, a Money amount that may be null, while
 * Unpaid and Unknown are singleton objects.
 */
package com.lanvovia.stoic.feature.payment.domain.entity

import com.lanvovia.stoic.core.domain.api.entity.money.Money

sealed class PaddlePayStatus {
    object Unpaid : PaddlePayStatus()
    data class Paid(val amount: Money?) : PaddlePayStatus()
    object Unknown : PaddlePayStatus()
}
