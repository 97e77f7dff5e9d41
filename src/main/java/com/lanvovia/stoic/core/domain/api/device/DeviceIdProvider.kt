/*
 * Supplies the current DeviceId on demand; each implementation decides how it is obtained.
 */
package com.lanvovia.stoic.core.domain.api.device

interface DeviceIdProvider {
    fun get(): DeviceId
}
