/*
 * Wraps a device identifier string as a distinct type, usually without a runtime allocation.
 */
package com.lanvovia.stoic.core.domain.api.device

@JvmInline
value class DeviceId(val value: String)
