/*
 * Serializable request body with a single fastapi_jws string, which has no default and so must
 * always be supplied.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiKeyBinanceFARequest(
    val fastapi_jws: String
)
