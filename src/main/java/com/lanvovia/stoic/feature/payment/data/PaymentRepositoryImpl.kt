/*
 * Serves the payment feature's data from two remote APIs: Paddle for subscription plans, card
 * invoices, payment status and cancellation, and a crypto-pay API for crypto invoices and status.
 * Each call returns a Result with AppError, and success values are mapped into domain entities.
 * Plan prices depend on the current user's fee percentage, taken from the user repository. When
 * either payment status reports paid, the user-related cache entries are deleted so later reads
 * reload them.
 */
package com.lanvovia.stoic.feature.payment.data

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.payment.data.entity.CreateDepositInvoiceRequest
import com.lanvovia.stoic.feature.payment.data.entity.CreateInvoiceRequest
import com.lanvovia.stoic.feature.payment.data.entity.PaddlePaymentRequest
import com.lanvovia.stoic.feature.payment.data.entity.isMonthly
import com.lanvovia.stoic.feature.payment.data.entity.isYearly
import com.lanvovia.stoic.feature.payment.data.mapper.toDomainModel
import com.lanvovia.stoic.feature.payment.domain.PaymentRepository
import com.lanvovia.stoic.feature.payment.domain.entity.CryptoPayInvoice
import com.lanvovia.stoic.feature.payment.domain.entity.CryptoPayStatus
import com.lanvovia.stoic.feature.payment.domain.entity.PaddlePayInvoice
import com.lanvovia.stoic.feature.payment.domain.entity.PaddlePayStatus
import com.lanvovia.stoic.feature.payment.domain.entity.SubscriptionPlans
import com.lanvovia.stoic.feature.user.domain.UserRepository
import com.lanvovia.stoic.lib.cacheregistry.api.CacheKeys
import com.lanvovia.stoic.lib.cacheregistry.api.CacheRegistry
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.getOrThrow
import com.github.michaelbull.result.map
import com.github.michaelbull.result.onSuccess

internal class PaymentRepositoryImpl(
    private val paddleApi: PaddleApi,
    private val cryptoPayApi: CryptoPayApi,
    private val cacheRegistry: CacheRegistry,
    private val userRepository: UserRepository
): PaymentRepository {
    override suspend fun getSubscriptionPlans(): Result<SubscriptionPlans, AppError> =
        paddleApi.getSubscriptionPlans().map { response ->
            val user = userRepository.fetch().getOrThrow()
            // Plans are split by their type, and a plan that is neither monthly nor yearly is
            // dropped.
            SubscriptionPlans(
                montlyPlans = response.plans.filter { it.type.isMonthly() }
                    .map { it.toDomainModel(user.feePercentage) },
                yearlyPlans = response.plans.filter { it.type.isYearly() }
                    .map { it.toDomainModel(user.feePercentage) },
                monthlyDiscount = response.monthly_discount_percent,
                yearlyDiscount = response.yearly_discount_percent
            )
        }

    override suspend fun createFirstPaymentCryptoInvoice(
        portfolioSize: Money,
        ticker: String,
        planId: Int,
    ): Result<CryptoPayInvoice, AppError> =
        cryptoPayApi.createFirstPaymentInvoice(
            CreateInvoiceRequest(portfolioSize.value.toDouble(), ticker, planId)
        ).map { it.toDomainModel() }
    /**
     * Only the ticker reaches the request. portfolioSize is not sent.
     */
    override suspend fun createDepositCryptoInvoice(
        portfolioSize: Money?,

        ticker: String
    ): Result<CryptoPayInvoice, AppError> =
        cryptoPayApi.createDepositInvoice(
            CreateDepositInvoiceRequest(ticker)
        ).map { it.toDomainModel() }

    /**
     * This fetches the plans again, which includes a user fetch, so that the price can be found.
     * An Err from getSubscriptionPlans stops before any invoice is created.
     */
    override suspend fun createPaddlePayInvoice(
        planId: Int
    ): Result<PaddlePayInvoice, AppError> =
        getSubscriptionPlans().andThen { plans ->
            val plan = (plans.montlyPlans + plans.yearlyPlans).firstOrNull { it.id == planId }
            // This falls back to "0" when planId matches no plan or the plan has no price.
            // Otherwise it uses the price value's toString, so a value of 9.99 gives "9.99".
            val amount = plan?.periodPrice?.value?.toString() ?: "0"
            // The amount is passed on through the success URL's query string.
            paddleApi.createInvoice(
                PaddlePaymentRequest(
                    id = planId,
                    success_url = "https://app.payments.example/paddle_success_payment/?amount=$amount"
                )
            )
        }.map { it.toDomainModel() }

    override suspend fun getCryptoPayStatus(): Result<CryptoPayStatus, AppError> =
        cryptoPayApi.getPaymentStatus().map {
            if (!it.is_paid) CryptoPayStatus.Unpaid
            else {
                // The cache is cleared on every status check that reports paid, not just the first
                // one.
                expireCacheAfterPayment()
                CryptoPayStatus.Paid
            }
        }

    override suspend fun getPaddlePayStats(): Result<PaddlePayStatus, AppError> =
        paddleApi.getPaymentStatus().map {
            if (!it.is_paid) PaddlePayStatus.Unpaid
            else {
                expireCacheAfterPayment()
                // A missing payment_amount gives Paid(null). Otherwise the amount is wrapped as
                // USD.
                PaddlePayStatus.Paid(it.payment_amount?.let { amount -> Money(amount, Currency.USD) })
            }
        }

    override suspend fun expireCacheAfterPayment() {
        // The entries are deleted one after another, and there is no return value to check.
        cacheRegistry.delete("USER")
        cacheRegistry.delete("USER_ACCOUNTS")
        cacheRegistry.delete("USER_PAYMENTS")
        cacheRegistry.delete("USER_SUMMARY_CACHE_KEY")
        cacheRegistry.delete(CacheKeys.INFORMERS_CACHE(null))
    }

    override suspend fun cancelPaddleSubscription(): Result<Unit, AppError> =
        paddleApi.cancelSubscription().onSuccess {
            // Only the payments entry is cleared. A failed cancellation leaves every cache entry
            // in place.
            cacheRegistry.delete("USER_PAYMENTS")
        }
}
