/*
 * Holds a deposit and fee summary with its history entries as a kotlinx-serializable value.
 */
package com.lanvovia.model.dto

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent JSON keys decode as null; the snake_case property names
 * serve as the JSON keys.
 */
@Serializable
data class DepositAndFeesSummaryDto(
    val deposits: String? = null,
    val withdrawals: String? = null,
    val total_balance: String? = null,
    val total_return: String? = null,
    val fee_to_pay: String? = null,
    val deadline: String? = null,
    val uncovered_deposits: String? = null,
    val history: List<DepositAndFeesHistoryDto>? = null
)
