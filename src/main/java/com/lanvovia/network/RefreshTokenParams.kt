/*
 * Places the refresh token under the refresh_token key as the inherited map's only entry.
 */
package com.lanvovia.network

import kotlin.collections.mapOf

class RefreshTokenParams(refreshToken: String) : Params() {
    init {
        map = mapOf("refresh_token" to refreshToken)
    }
}
