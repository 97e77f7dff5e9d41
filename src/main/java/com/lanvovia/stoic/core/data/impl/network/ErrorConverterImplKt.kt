/*
 * Server error codes that ErrorConverterImpl matches against the decoded body's code field; each
 * value equals its constant's name, and the JVM class name is fixed as ErrorConverterImplKt.
 */
@file:JvmName("ErrorConverterImplKt")

package com.lanvovia.stoic.core.data.impl.network

internal const val api_key_already_connected = "api_key_already_connected"
internal const val api_key_futures_disabled = "api_key_futures_disabled"
internal const val email_already_exists = "email_already_exists"
internal const val api_key_insufficient_permissions = "api_key_insufficient_permissions"
internal const val api_key_not_connected = "api_key_not_connected"
internal const val api_key_validation_error = "api_key_validation_error"
internal const val yearly_payment_not_found = "yearly_payment_not_found"
internal const val subscription_payment_not_found = "subscription_payment_not_found"
internal const val binance_fastapi_user_not_found = "binance_fastapi_user_not_found"
