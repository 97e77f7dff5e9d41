/*
 * Serializable API key and secret, plus an optional password that becomes null when not supplied.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiKeyRequest(
    val api_key: String,
    val api_secret: String,
    val api_password: String? = null
)
