/*
 * Carries code, state and scope strings plus a nullable clientId.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

data class BinanceAuthData(
    val code: String,
    val state: String,
    val scope: String,
    val clientId: String?
)
