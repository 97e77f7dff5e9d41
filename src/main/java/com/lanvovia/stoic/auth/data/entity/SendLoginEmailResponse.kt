/*
 * Serializable reply to a login-email request; every field defaults when absent.
 */
package com.lanvovia.stoic.auth.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class SendLoginEmailResponse(
    val is_new: Boolean = false,
    val allowed_continue: Boolean = false,
    val state_token: String? = null
)
