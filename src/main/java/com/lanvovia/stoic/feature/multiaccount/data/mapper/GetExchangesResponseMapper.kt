/*
 * Copies an exchange response field by field into an ExchangeModel, without converting values or
 * adding defaults.
 */
package com.lanvovia.stoic.feature.multiaccount.data.mapper

import com.lanvovia.stoic.feature.multiaccount.data.entity.GetExchangeResponse
import com.lanvovia.stoic.feature.multiaccount.domain.entity.ExchangeModel

fun GetExchangeResponse.toDomainModel() = ExchangeModel(
    id = id,
    name = name,
    description = description,
    isAvailable = isAvailable,
)
