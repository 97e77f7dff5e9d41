/*
 * Defines the suspend operations for payment data: loading subscription plans, reading Paddle and
 * crypto payment status, creating invoices, cancelling a Paddle subscription and expiring cached
 * data after a payment. Every operation except expireCacheAfterPayment returns a kotlin-result
 * Result that holds either the value or an AppError, so callers branch on the outcome.
 */
package com.lanvovia.stoic.feature.payment.domain

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.payment.domain.entity.CryptoPayInvoice
import com.lanvovia.stoic.feature.payment.domain.entity.CryptoPayStatus
import com.lanvovia.stoic.feature.payment.domain.entity.PaddlePayInvoice
import com.lanvovia.stoic.feature.payment.domain.entity.PaddlePayStatus
import com.lanvovia.stoic.feature.payment.domain.entity.SubscriptionPlans
import com.github.michaelbull.result.Result

interface PaymentRepository {
    suspend fun getSubscriptionPlans(): Result<SubscriptionPlans, AppError>
    suspend fun getPaddlePayStats(): Result<PaddlePayStatus, AppError>
    suspend fun getCryptoPayStatus(): Result<CryptoPayStatus, AppError>
    suspend fun createFirstPaymentCryptoInvoice(
            portfolioSize: Money,
            ticker: String,
            planId: Int
    ): Result<CryptoPayInvoice, AppError>

    suspend fun createPaddlePayInvoice(planId: Int): Result<PaddlePayInvoice, AppError>
    /**
     * Returns no Result, so callers get no AppError back from it.
     */
    suspend fun expireCacheAfterPayment()
    /**
     * Unlike createFirstPaymentCryptoInvoice, portfolioSize may be null and no plan id is passed.
     */
    suspend fun createDepositCryptoInvoice(
            portfolioSize: Money?,
            ticker: String
    ): Result<CryptoPayInvoice, AppError>

    suspend fun cancelPaddleSubscription(): Result<Unit, AppError>
}
