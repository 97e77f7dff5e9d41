/*
 * Serializable registration payload holding an email and a nullable referrer_id, with property
 * names used as the serialized keys.
 */
package com.lanvovia.stoic.auth.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class RegisterRequest(
    val email: String,
    val referrer_id: String?
)
