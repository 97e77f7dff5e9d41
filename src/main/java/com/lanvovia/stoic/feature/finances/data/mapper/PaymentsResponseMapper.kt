/*
 * Converts the finances API payments payload into domain entities, with PaymentsResponse and
 * Payment as entry points and private helpers turning raw strings into enums. String codes are
 * matched case-insensitively, and unmatched ones become an Unknown value instead of failing. Every
 * money amount is rebuilt as USD whatever the payload says, and timestamps that fail to parse
 * become null.
 */
package com.lanvovia.stoic.feature.finances.data.mapper

import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.finances.data.entity.Payment
import com.lanvovia.stoic.feature.finances.data.entity.PaymentTypeResponse
import com.lanvovia.stoic.feature.finances.data.entity.PaymentsResponse
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentEntity
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentSource
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentStatus
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentType
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentsEntity
import com.lanvovia.stoic.feature.finances.domain.entity.SubscriptionStatus
import com.lanvovia.stoic.feature.payment.data.mapper.toDomainModel

import org.threeten.bp.LocalDateTime

/**
 * userPercentFee is used only when passing the plan to the payment feature's mapper. Missing
 * fields get defaults: a null days_till_next_payment becomes 0 and a null subscription_status
 * becomes Unknown.
 */
internal fun PaymentsResponse.toDomainModel(userPercentFee: Float) = PaymentsEntity(
    address = this.address,
    isAllPaid = this.is_all_paid,
    paymentEntities = this.payments.map { it.toDomainModel() },
    daysTillNextPayment = this.days_till_next_payment ?: 0,
    nextPaymentDt = runCatching { this.next_payment_dt?.run(LocalDateTime::parse) }.getOrNull(),
    overpay = this.overpay?.run {
        Money(value = value, currency = Currency.USD)
    },
    isRecurrentBilling = this.is_recurrent_billing,
    subscriptionStatus = this.subscription_status?.run {
        // Lowercasing first means "ACTIVE" and "active" both map to Active.
        when (lowercase()) {
            "active" -> SubscriptionStatus.Active
            "terminated" -> SubscriptionStatus.Terminated
            "pending" -> SubscriptionStatus.Pending
            "canceled" -> SubscriptionStatus.Canceled
            else -> SubscriptionStatus.Unknown
        }
    } ?: SubscriptionStatus.Unknown,
    plan = this.plan?.toDomainModel(userPercentFee),
    planLimit = Money(value = this.plan_limit.value, currency = Currency.USD)
)

/**
 * The caller keeps a null source as null, while a present but unrecognised name maps to Unknown.
 */
private fun String.toPaymentSource() = when (this.lowercase()) {
    "cryptochill" -> PaymentSource.Cryptochill
    "binance_pay" -> PaymentSource.BinancePay
    "crypto" -> PaymentSource.Crypto
    "paddle" -> PaymentSource.Paddle
    "stripe" -> PaymentSource.Stripe
    else -> PaymentSource.Unknown
}

/**
 * Each timestamp is parsed on its own, so a bad updated_at leaves paymentDate and createdAt
 * intact.
 */
internal fun Payment.toDomainModel() = PaymentEntity(
    id = this.id,
    amount = Money(value = this.amount.value, currency = Currency.USD),
    balance = Money(value = this.balance.value, currency = Currency.USD),
    type = this.type.toDomainModel(),
    paymentDate = runCatching { this.payment_dt.run(LocalDateTime::parse) }.getOrNull(),
    source = this.source?.toPaymentSource(),
    status = this.status.toPaymentStatus(),
    createdAt = runCatching { this.created_at.run(LocalDateTime::parse) }.getOrNull(),
    updatedAt = runCatching { this.updated_at.run(LocalDateTime::parse) }.getOrNull(),

    )

/**
 * Matches on the type's name, so "Monthly" becomes Monthly and "weekly" becomes Unknown.
 */
private fun PaymentTypeResponse.toDomainModel() = when (this.name.lowercase()) {
    "yearly" -> PaymentType.Yearly
    "monthly" -> PaymentType.Monthly
    "deposit" -> PaymentType.Deposit
    else -> PaymentType.Unknown
}

private fun String.toPaymentStatus() = when (this.lowercase()) {
    "paid" -> PaymentStatus.Paid
    "pending" -> PaymentStatus.Pending
    "unpaid" -> PaymentStatus.Unpaid
    else -> PaymentStatus.Unknown
}
