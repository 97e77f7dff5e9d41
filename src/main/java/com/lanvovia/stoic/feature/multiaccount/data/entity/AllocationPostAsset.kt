/*
 * Serializable pair of an asset name and its trading amount, both strings.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class AllocationPostAsset(
    val name: String,
    val trading_amount: String
)
