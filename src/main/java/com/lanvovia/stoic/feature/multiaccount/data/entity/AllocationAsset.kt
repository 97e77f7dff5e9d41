/*
 * Serializable asset record whose name, icon, colour and three amounts are all strings.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class AllocationAsset(
    val name: String,
    val icon: String,
    val colour: String,
    val available_amount: String,
    val amount_in_btc: String,
    val amount_in_usdt: String
)
