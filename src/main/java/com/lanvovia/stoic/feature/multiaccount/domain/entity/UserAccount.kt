/*
 * Immutable snapshot of one trading account: its strategy and exchange, API-key and trading flags,
 * and timestamps that are nullable and so may be absent.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

import java.time.LocalDateTime

data class UserAccount(
    val id: String,
    val strategy: TradingStrategy,
    val exchange: Exchange,
    val strategyName: String,
    val strategyAlias: String,
    val isTradingStarted: Boolean,
    val isApiKeysConnected: Boolean,
    val isApiKeyValid: Boolean,
    val trialPeriodEndsAt: LocalDateTime?,
    val createdAt: LocalDateTime?,
    val updatedAt: LocalDateTime?,
    val partial: Boolean,
    val isAllocated: Boolean,
)
