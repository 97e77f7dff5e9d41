/*
 * Decoded deposit calculator reply with four money amounts; property names are the JSON keys, so
 * renaming one breaks decoding.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class DepositCalculatorResponse(
    val initial_allocation: MoneyResponseDUPLICATE,
    val top_up: MoneyResponseDUPLICATE,
    val future_initial_allocation: MoneyResponseDUPLICATE,
    val deposit_fee: MoneyResponseDUPLICATE
)
