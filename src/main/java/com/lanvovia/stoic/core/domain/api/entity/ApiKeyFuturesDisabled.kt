/*
 * AppError subtype whose cause may be null, unlike the other API-key errors here.
 */
package com.lanvovia.stoic.core.domain.api.entity

class ApiKeyFuturesDisabled(message: String, cause: Throwable?) :
    AppError(message = message, cause = cause)
