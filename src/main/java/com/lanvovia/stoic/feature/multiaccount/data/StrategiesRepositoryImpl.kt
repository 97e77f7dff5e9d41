/*
 * Serves the strategy list and per-strategy demo data from local persistence while the cache
 * registry marks them fresh, and otherwise fetches from StrategiesApi, maps to domain models and
 * stores the result. The exposed flows come straight from persistence, so a successful fetch
 * reaches collectors through the save calls. A failed API call leaves both the stored data and the
 * cache mark unchanged.
 */
package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.data.mapper.toDomainModel
import com.lanvovia.stoic.feature.multiaccount.data.network.StrategiesApi
import com.lanvovia.stoic.feature.multiaccount.domain.StrategiesRepository
import com.lanvovia.stoic.feature.multiaccount.domain.entity.DemoEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Strategy
import com.lanvovia.stoic.lib.cacheregistry.api.CacheKeys
import com.lanvovia.stoic.lib.cacheregistry.api.CacheRegistry
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.map
import com.github.michaelbull.result.onSuccess
import kotlinx.coroutines.flow.Flow

internal class StrategiesRepositoryImpl(
    private val strategiesApi: StrategiesApi,
    private val cacheRegistry: CacheRegistry,
    private val strategiesPersistence: StrategiesPersistence,
) : StrategiesRepository {

    override val strategies: Flow<List<Strategy>> = strategiesPersistence.getStrategies()

    override val demoStrategies: Flow<Map<Long, DemoEntity>> = strategiesPersistence.getDemo()

    override suspend fun fetchStrategies(skipCache: Boolean): Result<List<Strategy>, AppError> {

        // The literal key must match the one saved after a fetch; otherwise the entry never reads
        // as fresh and every call goes to the network.
        if (!skipCache && !cacheRegistry.expired("STRATEGIES_CAHCHE_KEY")) {
            return Ok(strategiesPersistence.readStrategies())
        }

        return strategiesApi.getStrategies()
            .map { it.strategies.map { strategyApiModel -> strategyApiModel.toDomainModel() } }
            .onSuccess {
                // Data is stored before the key is marked fresh, so a later cache hit reads the
                // list that was just saved.
                strategiesPersistence.saveStrategiesList(it)
                cacheRegistry.save("STRATEGIES_CAHCHE_KEY")
            }
    }


    override suspend fun fetchStrategyDemo(
        strategyId: Long,
        skipCache: Boolean
    ): Result<DemoEntity, AppError> {
        // Demo entries are cached under a per-strategy key, so each strategy's demo expires
        // independently.
        if (!skipCache && !cacheRegistry.expired(CacheKeys.DEMO_STRATEGY_CACHE_KEY(strategyId))) {
            // A fresh key with no stored demo throws IllegalStateException instead of returning an
            // error Result, so callers get an exception here.
            return Ok(strategiesPersistence.readDemo(strategyId) ?: throw IllegalStateException("Demo not found"))
        }

        return strategiesApi.demo(strategyId)
            .map { it.toDomainModel() }
            .onSuccess {
                strategiesPersistence.saveDemo(strategyId, it)
                cacheRegistry.save(CacheKeys.DEMO_STRATEGY_CACHE_KEY(strategyId))
            }

    }

}
