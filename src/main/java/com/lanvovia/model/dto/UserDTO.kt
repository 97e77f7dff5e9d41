/*
 * Holds a user's account profile, status flags, balances and optional session as a
 * kotlinx.serialization data class, and its snake_case property names are used as the serialized
 * keys.
 */
package com.lanvovia.model.dto

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input that leaves out any key still decodes; is_demo and
 * is_keys_valid default to true, while the other flags default to false.
 */
@Serializable
data class UserDTO(
    val id: String? = null,
    val email: String? = null,
    val first_name: String? = null,
    val middle_name: String? = null,
    val last_name: String? = null,
    val intercom_hash: String? = null,
    val is_email_notifications_enabled: Boolean = false,
    val is_account_connected: Boolean = false,
    val is_account_paid: Boolean = false,
    val is_notifications_enabled: Boolean = false,
    val is_demo: Boolean = true,
    val is_keys_valid: Boolean = true,
    val account_balance: Double? = null,
    val required_balance: Double = 0.0,
    val currency: String? = null,
    val days_till_stop_trading: Int = 0,
    val fee_percentage: Float = 0f,
    val referrer_id: String? = null,
    val token: SessionDTO? = null,
    val token_amount: String? = null,
)
