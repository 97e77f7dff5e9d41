/*
 * Turns an API key response into a Connected key status, flattening the nested exchange's id and
 * name into top-level fields.
 */
package com.lanvovia.stoic.feature.multiaccount.data.mapper

import com.lanvovia.stoic.feature.multiaccount.data.entity.ApiKeyResponse
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ApiKeyStatus

fun ApiKeyResponse.toDomainModel() = ApiKeyStatus.Connected(
    id = this.id,
    exchangeId = exchange.id,
    exchangeName = exchange.name,
    isValid = this.is_valid,
    createdAt = this.created_at,
    updatedAt = this.updated_at,
)
