/*
 * Holds a serializable currency and amount, keeping the amount as text.
 */
package com.lanvovia.stoic.feature.finances.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class MoneyResponse(
    val currency: String,
    val value: String
)
