/*
 * Defines how per-account metadata is stored and read: IP addresses, API key status, summaries,
 * returns per period, portfolios and hedging, each keyed by account id. Aggregated returns are
 * keyed by period alone. Reads return null when nothing was saved for the key, and drop clears
 * everything.
 */
package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.feature.multiaccount.domain.GetReturnsPeriodType
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ApiKeyStatus
import com.lanvovia.stoic.feature.multiaccount.domain.entity.HedgingEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.PortfolioEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ReturnsEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.SummaryEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccountsMetadata
import kotlinx.coroutines.flow.Flow

interface UserAccountsMetadataPersistence {

    /**
     * Emits whole metadata snapshots rather than single-field changes.
     */
    val changes: Flow<UserAccountsMetadata>

    suspend fun saveIpAddresses(accountId: String, addresses: String)

    suspend fun saveApiKeyStatus(accountId: String, status: ApiKeyStatus)

    suspend fun readIpAddresses(accountId: String): String?

    suspend fun readApiKeyStatus(accountId: String): ApiKeyStatus?

    suspend fun saveSummary(accountId: String, value: SummaryEntity)

    /**
     * Aggregated returns have no account id and are shared across accounts for a period.
     */
    suspend fun saveAggregatedReturns(period: GetReturnsPeriodType, value: ReturnsEntity)

    /**
     * Returns are keyed by both account and period, so two periods for one account are stored side
     * by side.
     */
    suspend fun saveReturns(accountId: String, period: GetReturnsPeriodType, value: ReturnsEntity)

    suspend fun savePortfolio(accountId: String, value: List<PortfolioEntity>)

    suspend fun saveHedging(accountId: String, value: HedgingEntity)

    suspend fun readSummary(accountId: String): SummaryEntity?

    suspend fun readReturnsAggreg(period: GetReturnsPeriodType) : ReturnsEntity?

    suspend fun readPortfolio(accountId: String): List<PortfolioEntity>?

    suspend fun readHedging(accountId: String): HedgingEntity?

    suspend fun readReturns(accountId: String, period: GetReturnsPeriodType): ReturnsEntity?

    suspend fun readAggregatedReturns(type: GetReturnsPeriodType): ReturnsEntity?

    suspend fun drop()
}
