/*
 * Gathers a user's billing state: the payment list, next-payment timing, overpayment, subscription
 * status, plan and plan limit.
 */
package com.lanvovia.stoic.feature.finances.domain.entity

import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.payment.domain.entity.SubscriptionPlan
import org.threeten.bp.LocalDateTime

data class PaymentsEntity(

    val address: String?,
    val isAllPaid: Boolean,
    val paymentEntities: List<PaymentEntity>,
    val daysTillNextPayment: Int,
    val nextPaymentDt: LocalDateTime?,
    val overpay: Money?,
    val isRecurrentBilling: Boolean,
    val subscriptionStatus: SubscriptionStatus,
    val plan: SubscriptionPlan?,
    val planLimit: Money,
)

/**
 * Treats a plan as running when its status is Active or Canceled, so a canceled subscription still
 * returns true and any other SubscriptionStatus returns false.
 */
fun PaymentsEntity.isRunningPlan(): Boolean {
    return subscriptionStatus == SubscriptionStatus.Active
            || subscriptionStatus == SubscriptionStatus.Canceled
}
