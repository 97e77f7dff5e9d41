/*
 * Puts the notifications-enabled flag in the inherited map as its only entry.
 */
package com.lanvovia.network

import kotlin.collections.mapOf

class PushSettingsParams(enabled: Boolean) : Params() {
    init {
        map = mapOf("is_notifications_enabled" to enabled)
    }
}
