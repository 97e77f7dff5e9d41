/*
 * Serializable money amount that pairs a currency string with a value kept as text.
 */
package com.lanvovia.stoic.feature.payment.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class MoneyResponse(
    val currency: String,
    val value: String
)
