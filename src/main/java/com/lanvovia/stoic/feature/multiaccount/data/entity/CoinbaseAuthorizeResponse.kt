/*
 * Serializable holder for one field, the consent_page_url string.
 */
package com.lanvovia.stoic.feature.multiaccount.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class CoinbaseAuthorizeResponse(
    val consent_page_url : String
)
