/*
 * Deserializes an accounts list in which each account carries a strategy, an optional exchange,
 * flags and timestamps.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class GetUserAccountResponse(
    val accounts: List<Account>
) {

    /**
     * The snake_case property names serve directly as the JSON keys, and the nullable properties
     * accept null. The timestamps stay unparsed strings.
     */
    @Serializable
    data class Account(
        val id: String,
        val name: String,
        val strategy: TradingStrategyResponse,
        val exchange: Exchange?,
        val is_trading_started: Boolean,
        val is_api_key_connected: Boolean,
        val trial_period_ends_at: String?,
        val created_at: String?,
        val updated_at: String?,
        val is_api_key_valid: Boolean?,
        val partial: Boolean,
        val is_allocated: Boolean

    )

    /**
     * Unlike the account's String id, the exchange id is read as a Long.
     */
    @Serializable
    data class Exchange(
        val id: Long,
        val name: String
    )
}
