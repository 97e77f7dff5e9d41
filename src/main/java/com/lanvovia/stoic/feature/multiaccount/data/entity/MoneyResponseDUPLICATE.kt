/*
 * Serializable pair of a currency and an amount kept as text, not a number.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails if either is missing.
 */
@Serializable
data class MoneyResponseDUPLICATE(
    val currency: String,
    val value: String
)
