/*
 * Returns a device identifier that stays stable across calls. On the first request it generates a
 * random UUID and stores it in AppPreference, and on later requests it reads that saved value
 * back.
 */
package com.lanvovia.stoic.core.domain.impl.device

import com.lanvovia.stoic.core.domain.api.device.DeviceId
import com.lanvovia.stoic.core.domain.api.device.DeviceIdProvider
import com.lanvovia.stoic.lib.preference.api.AppPreference
import java.util.UUID

private const val DEVICE_ID_PREF_KEY = "DEVICE_ID_PREF_KEY"

internal class DeviceIdProviderImpl(
    private val pref: AppPreference
): DeviceIdProvider {

    override fun get(): DeviceId {
        val savedDeviceId = pref.get(DEVICE_ID_PREF_KEY)
        // A null value means no ID has been stored under this key yet.
        if (savedDeviceId == null) {
            val newDeviceId = UUID.randomUUID().toString()
            // Saving before returning lets later calls, and other instances sharing this
            // preference, get the same ID.
            pref.save(DEVICE_ID_PREF_KEY, newDeviceId)
            return DeviceId(newDeviceId)
        }
        return DeviceId(savedDeviceId)
    }
}
