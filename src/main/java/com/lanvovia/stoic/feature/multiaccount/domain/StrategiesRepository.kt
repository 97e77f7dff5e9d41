/*
 * Contract for loading strategies and demo data for a strategy. Both loads return a Result with an
 * AppError. The strategies and demoStrategies flows expose observable state, with demo data held
 * in a map keyed by Long.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.feature.multiaccount.domain.entity.DemoEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.Strategy
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.Flow

interface StrategiesRepository {

    val strategies: Flow<List<Strategy>>

    suspend fun fetchStrategies(skipCache: Boolean): Result<List<Strategy>, AppError>

    val demoStrategies: Flow<Map<Long, DemoEntity>>
    suspend fun fetchStrategyDemo(strategyId: Long, skipCache: Boolean): Result<DemoEntity, AppError>
}
