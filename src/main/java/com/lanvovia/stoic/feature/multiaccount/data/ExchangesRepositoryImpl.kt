/*
 * Serves exchanges from an in-memory persistence guarded by a cache registry entry. It goes to the
 * network only when skipCache is set or the entry has expired. A successful fetch is mapped to
 * domain models, stored, and the entry renewed, which also pushes the new list to exchanges
 * observers.
 */
package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.data.mapper.toDomainModel
import com.lanvovia.stoic.feature.multiaccount.data.network.ExchangesApi
import com.lanvovia.stoic.feature.multiaccount.domain.ExchangesRepository
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ExchangeModel
import com.lanvovia.stoic.lib.cacheregistry.api.CacheKeys
import com.lanvovia.stoic.lib.cacheregistry.api.CacheRegistry
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.Flow

internal class ExchangesRepositoryImpl(
    private val exchangesApi: ExchangesApi,
    private val cacheRegistry: CacheRegistry,
    private val exchangesPersistence: ExchangesPersistence
) : ExchangesRepository {

    override val exchanges: Flow<List<ExchangeModel>> = exchangesPersistence.getExchanges()

    override suspend fun fetchExchanges(skipCache: Boolean): Result<List<ExchangeModel>, AppError> {
        // A cache hit returns whatever list is stored, even an empty one.
        if (!skipCache && !cacheRegistry.expired(CacheKeys.EXCHANGES_CACHE_KEY)) {
            return Ok(exchangesPersistence.readExchanges())
        }

        return when (val result = exchangesApi.getExchanges()) {
            is Ok -> result.value.map { it.toDomainModel() }.apply {
                // Persist first, then mark the key fresh for MIN_DAY (24 * 60 = 1440 minutes). On
                // Err neither step runs, so the previous list and expiry stay.
                exchangesPersistence.saveExchanges(this)
                cacheRegistry.save(CacheKeys.EXCHANGES_CACHE_KEY, MIN_DAY)
            }.let { Ok(it) }
            is Err -> result
        }
    }
}

// Cache lifetime in minutes: one day
private const val MIN_DAY: Long = 24 * 60
