/*
 * Contract for holding strategies and per-strategy demo entities, each exposed as a stream for
 * observers and as snapshot reads.
 */
package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.feature.multiaccount.domain.entity.DemoEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Strategy
import kotlinx.coroutines.flow.Flow

internal interface StrategiesPersistence {

    fun getStrategies(): Flow<List<Strategy>>

    fun getDemo(): Flow<Map<Long, DemoEntity>>

    suspend fun saveStrategiesList(strategies: List<Strategy>)

    suspend fun readStrategies(): List<Strategy>

    /**
     * Demo entities are keyed by strategy id, and readDemo returns null when none is stored.
     */
    suspend fun saveDemo(strategyId: Long, entity: DemoEntity)

    suspend fun readDemo(strategyId: Long): DemoEntity?

    suspend fun drop()
}
