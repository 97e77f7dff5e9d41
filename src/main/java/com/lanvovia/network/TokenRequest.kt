/*
 * Serializes to a single-field token object, the body that confirms email changes and account
 * deletions.
 */
package com.lanvovia.network

import kotlinx.serialization.Serializable

@Serializable
internal data class TokenRequest(
    val token: String
)
