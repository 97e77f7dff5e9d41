/*
 * Provides app-wide analytics helpers as a singleton; the device id is read from the shared
 * Amplitude client.
 */
package com.lanvovia.stoic.feature.avo

import android.content.Context

import com.amplitude.api.Amplitude

object Analytics {

    fun getAppsflyerID(context: Context): String {
        return ""
    }

    fun logAppsflyerEvent(event: AppsflyerEvent, withValues: Map<String, String>? = null, context: Context?) {
    }

    /**
     * Falls back to "unknown" when Amplitude has no device id, so callers always get a non-null
     * string.
     */
    fun getAmplitudeDeviceID(): String {
        return Amplitude.getInstance().getDeviceId() ?: "unknown"
    }
}
