/*
 * Holds the user profile and auth tokens decoded from a login reply with kotlinx.serialization;
 * the snake_case property names are the JSON keys.
 */
package com.lanvovia.stoic.auth.data.entity

import kotlinx.serialization.Serializable

/**
 * Every field except token has a default, so absent keys decode as null, false or zero, while a
 * reply without token fails to decode.
 */
@Serializable
data class FullUserLoginResponse(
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
    val can_use_futures: String? = null,

    val token: AuthTokensResponse,
)
