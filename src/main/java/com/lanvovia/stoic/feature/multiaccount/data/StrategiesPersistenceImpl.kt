/*
 * Keeps strategies and demo entities in two independent in-memory state flows. The getters hand
 * out the flows themselves, so every save reaches current observers.
 */
package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.feature.multiaccount.domain.entity.DemoEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Strategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class StrategiesPersistenceImpl : StrategiesPersistence {

    private val store = MutableStateFlow(listOf<Strategy>())
    private val demoStore = MutableStateFlow(mapOf<Long, DemoEntity>())

    override fun getStrategies() : Flow<List<Strategy>> = store

    override fun getDemo() : Flow<Map<Long, DemoEntity>> = demoStore

    override suspend fun saveStrategiesList(strategies: List<Strategy>) {
        store.value = strategies
    }

    override suspend fun readStrategies(): List<Strategy> = store.value

    override suspend fun saveDemo(strategyId: Long, entity: DemoEntity) {
        // Builds a new map so the state flow sees a new value and emits. Saving an id already
        // present replaces its entity; for example, saving id 5 twice keeps only the second.
        demoStore.value = demoStore.value + (strategyId to entity)
    }

    override suspend fun readDemo(strategyId: Long): DemoEntity? = demoStore.value[strategyId]

    override suspend fun drop() {
        store.value = listOf()
    }
}
