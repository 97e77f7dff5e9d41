/*
 * Serializable request for a one-time token that carries only an email.
 */
package com.lanvovia.stoic.auth.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class RequestOneTimeTokenRequest(
    val email: String
)
