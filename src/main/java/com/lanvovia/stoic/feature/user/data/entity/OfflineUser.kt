/*
 * Holds a user's profile, notification flags and trading settings as a data class that
 * kotlinx.serialization can encode and decode.
 */
package com.lanvovia.stoic.feature.user.data.entity

import kotlinx.serialization.Serializable

/**
 * Decoding may omit fields that have defaults, but not id, referrerId, the two notification flags,
 * daysTillStopTrading or feePercentage.
 */
@Serializable
data class OfflineUser(
    val id: String?,
    val email: String? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val intercomHash: String? = null,
    val isEmailNotificationsEnabled: Boolean,
    val isNotificationsEnabled: Boolean,
    val currency: String? = null,
    val daysTillStopTrading: Int,
    val feePercentage: Float,
    val referrerId: String?,
    val tokenAmount: Double? = null,
    val discountDeadline: String? = null,
    val country: String? = null,
    val canUseFutures: Boolean = false
)
