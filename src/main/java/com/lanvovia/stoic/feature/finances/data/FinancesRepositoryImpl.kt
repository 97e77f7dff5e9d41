/*
 * Serves payments and the summary either from the in-memory store or from the network, choosing by
 * the skipCache flag and the cache registry. A successful network result is saved to the store and
 * its cache key recorded, so later calls can reuse it. A failure leaves both the store and the
 * registry untouched. Mapping payments also pulls the user to apply a fee percentage.
 */
package com.lanvovia.stoic.feature.finances.data

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.core.domain.api.entity.GenericException
import com.lanvovia.stoic.feature.finances.data.mapper.toDomainModel
import com.lanvovia.stoic.feature.finances.data.network.FinancesApi
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentsEntity
import com.lanvovia.stoic.feature.finances.domain.entity.SummaryEntity
import com.lanvovia.stoic.feature.user.domain.UserRepository
import com.lanvovia.stoic.lib.cacheregistry.api.CacheRegistry
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.get
import com.github.michaelbull.result.map

import kotlinx.coroutines.flow.Flow

internal class FinancesRepositoryImpl(
    private val financesApi: FinancesApi,
    private val financesPersistence: FinancesPersistence,
    private val userRepository: UserRepository,
    private val cacheRegistry: CacheRegistry,
) : FinancesRepository {

    override val payments: Flow<PaymentsEntity?> = financesPersistence.payments

    override suspend fun fetchPayments(skipCache: Boolean): Result<PaymentsEntity, AppError> {
        // While the key is not expired, the store is trusted even when it holds nothing, for
        // example after drop. That case yields an error instead of falling through to a network
        // call.
        if (!skipCache && !cacheRegistry.expired("USER_PAYMENTS")) {
            val cachedPayments = financesPersistence.readPayments()
                ?: return Err(GenericException("No data available"))
            return Ok(cachedPayments)
        }

        val result = financesApi.getPayments().map {
            // Runs only for a successful API result. A failed user fetch becomes null through get
            // and does not fail the payments.
            val user = userRepository.fetch(false).get()
            // Fee percentage falls back to 5% when the user is unavailable
            it.toDomainModel(user?.feePercentage ?: 5.0f)
        }

        if (result is Ok) {
            financesPersistence.save(result.value)
            cacheRegistry.save("USER_PAYMENTS")
        }

        return result
    }

    override suspend fun fetchSummary(skipCache: Boolean): Result<SummaryEntity, AppError> {
        // Follows the same cache rule as payments, under its own key.
        if (!skipCache && !cacheRegistry.expired("USER_SUMMARY_CACHE_KEY")) {
            val cachedSummary = financesPersistence.readSummary()
                ?: return Err(GenericException("No data available"))
            return Ok(cachedSummary)
        }

        val result = financesApi.getSummary().map { it.toDomainModel() }

        if (result is Ok) {
            financesPersistence.save(result.value)
            cacheRegistry.save("USER_SUMMARY_CACHE_KEY")
        }

        return result
    }
}
