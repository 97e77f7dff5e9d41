/*
 * Contract for turning any thrown exception into an AppError.
 */
package com.lanvovia.stoic.core.data.api.network

import com.lanvovia.stoic.core.domain.api.entity.AppError

interface ErrorConverter {

    fun convert(ex: Throwable): AppError

}
