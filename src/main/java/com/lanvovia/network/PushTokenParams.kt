/*
 * Fills the inherited map with the push token and a fixed device_type of 1.
 */
package com.lanvovia.network

import kotlin.collections.mapOf

class PushTokenParams(token: String) : Params() {
    init {
        map = mapOf("push_token" to token, "device_type" to 1)
    }
}
