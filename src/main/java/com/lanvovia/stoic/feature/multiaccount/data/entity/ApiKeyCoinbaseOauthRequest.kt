/*
 * Serializable body carrying one Coinbase JWS string, keyed by its property name coinbase_jws.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiKeyCoinbaseOauthRequest(
    val coinbase_jws: String,
)
