/*
 * Holds a user record decoded by kotlinx.serialization, where every property has a default so a
 * missing key becomes null, false or zero.
 */
package com.lanvovia.stoic.feature.user.data.entity

import kotlinx.serialization.Serializable

/**
 * The snake_case property names are the serialized keys as written, so renaming a property changes
 * which key it reads.
 */
@Serializable
data class GetUserResponse(
        val id: String? = null,
        val email: String? = null,
        val first_name: String? = null,
        val middle_name: String? = null,
        val last_name: String? = null,
        val intercom_hash: String? = null,
        val is_email_notifications_enabled: Boolean = false,
        val is_notifications_enabled: Boolean = false,
        val currency: String? = null,
        val days_till_stop_trading: Int = 0,
        val fee_percentage: Float = 0f,
        val referrer_id: String? = null,
        val token_amount: Double? = null,
        val discount_deadline: String? = null,
        val country: String? = null,
        val can_use_futures: String? = null
)
