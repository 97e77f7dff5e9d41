/*
 * Pairs a strategy id with an optional current account id.
 */
package com.lanvovia.stoic.feature.strategy.ui.viewmodel

data class AccountCreationParams(
    val strategyId: Long,
    val currentAccountId: String?
)
