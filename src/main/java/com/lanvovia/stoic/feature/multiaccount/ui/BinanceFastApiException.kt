/*
 * Error type for Binance fast API failures; a null message becomes empty for AppError.
 */
package com.lanvovia.stoic.feature.multiaccount.ui

import com.lanvovia.stoic.core.domain.api.entity.AppError

class BinanceFastApiException(
    override val message: String?,
    val e: Exception?
) : AppError(message ?: "", e)
