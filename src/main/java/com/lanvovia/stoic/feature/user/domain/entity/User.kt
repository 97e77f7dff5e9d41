/*
 * Domain model of a user profile, where most text fields are nullable.
 */
package com.lanvovia.stoic.feature.user.domain.entity

import java.time.LocalDateTime

data class User(
    val id: String?,
    val email: String?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val intercomHash: String?,
    val isEmailNotificationsEnabled: Boolean,
    val isNotificationsEnabled: Boolean,
    val currency: String?,
    val daysTillStopTrading: Int,
    val feePercentage: Float,
    val referrerId: String?,
    val tokenAmount: Double?,
    val discountDeadline: LocalDateTime?,
    val country: String?,
    val canUseFutures: Boolean
) {
    /**
     * Declared in the body, so it is fixed at 5.0 and left out of equals, hashCode, copy and
     * toString.
     */
    val defaultFeeRate = 5.0f
}
