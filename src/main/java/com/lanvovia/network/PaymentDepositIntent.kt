/*
 * Serializable body that carries one deposit intent number.
 */
package com.lanvovia.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentDepositIntent(
    @SerialName("deposit_intent") val depositIntent: Int
)
