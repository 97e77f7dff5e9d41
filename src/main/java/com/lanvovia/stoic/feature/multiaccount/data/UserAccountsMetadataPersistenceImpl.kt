/*
 * Keeps all account metadata in memory in one MutableStateFlow holding an immutable
 * UserAccountsMetadata. Each save builds a new snapshot with copy and a map plus, and the changes
 * flow is that same StateFlow, so collectors get the current snapshot and every later one. Reads
 * take state.value directly and return null for missing keys. Nothing is written outside this
 * process, and drop swaps in a new default snapshot.
 */
package com.lanvovia.stoic.feature.multiaccount.data

import com.lanvovia.stoic.feature.multiaccount.domain.GetReturnsPeriodType
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ApiKeyStatus
import com.lanvovia.stoic.feature.multiaccount.domain.entity.HedgingEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.PortfolioEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ReturnsEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.SummaryEntity
import com.lanvovia.stoic.feature.multiaccount.domain.entity.UserAccountsMetadata
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class UserAccountsMetadataPersistenceImpl : UserAccountsMetadataPersistence {

    /**
     * update reruns its lambda if another writer changed the value first, so each lambda only
     * derives the new snapshot from the old one.
     */
    private val state = MutableStateFlow(UserAccountsMetadata())
    /**
     * The inferred type is MutableStateFlow; StateFlow drops a new value that equals the current
     * one, so an identical save emits nothing.
     */
    override val changes = state

    override suspend fun saveIpAddresses(accountId: String, addresses: String) {
        // Map plus replaces any earlier value for the same account: saving "a" to x and then "a"
        // to y leaves one entry, y.
        state.update {
            it.copy(
                ipAddresses = it.ipAddresses + (accountId to addresses)
            )
        }
    }

    override suspend fun saveApiKeyStatus(accountId: String, status: ApiKeyStatus) {
        state.update {
            it.copy(
                apiKeysStatus = it.apiKeysStatus + (accountId to status)
            )
        }
    }

    override suspend fun readIpAddresses(accountId: String): String? {
        return state.value.ipAddresses[accountId]
    }

    override suspend fun readApiKeyStatus(accountId: String): ApiKeyStatus? {
        return state.value.apiKeysStatus[accountId]
    }

    override suspend fun saveSummary(accountId: String, value: SummaryEntity) {
        state.update { it.copy(summary = it.summary + (accountId to value)) }
    }

    override suspend fun saveAggregatedReturns(period: GetReturnsPeriodType, value: ReturnsEntity) {
        state.update { it.copy(aggregatedReturns = it.aggregatedReturns + (period to value)) }
    }

    override suspend fun saveReturns(
        accountId: String,
        period: GetReturnsPeriodType,
        value: ReturnsEntity,
    ) {
        // Merges into the account's inner map instead of replacing it: with returns {a: {p1: r1}},
        // saving (a, p2, r2) gives {a: {p1: r1, p2: r2}}, and saving (a, p1, r3) overwrites only
        // r1.
        state.update {
            it.copy(
                returns = it.returns +
                        (accountId to
                                (it.returns.getOrElse(accountId) { emptyMap() } +
                                        (period to value)))
            )
        }
    }

    /**
     * The whole list for the account is replaced, not appended to.
     */
    override suspend fun savePortfolio(accountId: String, value: List<PortfolioEntity>) {
        state.update { it.copy(portfolio = it.portfolio + (accountId to value)) }
    }

    override suspend fun saveHedging(accountId: String, value: HedgingEntity) {
        state.update { it.copy(hedging = it.hedging + (accountId to value)) }
    }

    override suspend fun readSummary(accountId: String): SummaryEntity? {
        return state.value.summary[accountId]
    }

    /**
     * Reads the same map with the same key as readAggregatedReturns, so the two give the same
     * result.
     */
    override suspend fun readReturnsAggreg(period: GetReturnsPeriodType): ReturnsEntity? {
        return state.value.aggregatedReturns[period]
    }

    override suspend fun readPortfolio(accountId: String): List<PortfolioEntity>? {
        return state.value.portfolio[accountId]
    }

    override suspend fun readHedging(accountId: String): HedgingEntity? {
        return state.value.hedging[accountId]
    }

    override suspend fun readReturns(
        accountId: String,
        period: GetReturnsPeriodType,
    ): ReturnsEntity? {
        // Null when either the account or the period has no entry.
        return state.value.returns[accountId]?.get(period)
    }

    override suspend fun readAggregatedReturns(type: GetReturnsPeriodType): ReturnsEntity? {
        return state.value.aggregatedReturns[type]
    }

    override suspend fun drop() {
        // Resets to a freshly constructed UserAccountsMetadata, which collectors receive as a new
        // snapshot.
        state.update { UserAccountsMetadata() }
    }

}
