/*
 * Serializable registration result that nests its AuthTokensResponse under a single token field.
 */
package com.lanvovia.stoic.auth.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class RegisterResponse(
    val token: AuthTokensResponse
)
