/*
 * Serializable money payload that keeps the amount as a String, beside its currency.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class MoneyResponse(
    val currency: String,
    val value: String
)
