/*
 * Stores the given token under the plain token key in the inherited map.
 */
package com.lanvovia.network

import kotlin.collections.mapOf

class SensitiveActionParams(token: String) : Params() {
    init {
        map = mapOf("token" to token)
    }
}
