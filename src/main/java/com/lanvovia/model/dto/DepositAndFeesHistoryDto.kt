/*
 * Serializable history entry; each field is a nullable string, defaulting to null when absent.
 */
package com.lanvovia.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class DepositAndFeesHistoryDto(
    val amount: String? = null,
    val date: String? = null,
    val currency: String? = null,
    val status: String? = null
)
