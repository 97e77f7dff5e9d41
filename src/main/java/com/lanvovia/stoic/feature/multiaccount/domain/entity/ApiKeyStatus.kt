/*
 * Models an API key as either connected, carrying exchange details, validity and string
 * timestamps, or not connected with no data.
 */
package com.lanvovia.stoic.feature.multiaccount.domain.entity

sealed class ApiKeyStatus {
    data class Connected(
        val id: String,
        val exchangeId: Int,
        val exchangeName: String,
        val isValid: Boolean,
        val createdAt: String,
        val updatedAt: String
    ) : ApiKeyStatus()

    data object NotConnected : ApiKeyStatus()
}
